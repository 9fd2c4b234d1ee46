package com.project.core;

public final class R {
    public static final class anim {
        public static final int view_in=0x7f040013;
        public static final int view_out=0x7f040014;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070032;
        public static final int activity_vertical_margin=0x7f070033;
        public static final int list_item_image_height=0x7f070035;
        public static final int list_item_image_width=0x7f070034;
        public static final int notification_size=0x7f070036;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02004c;
    }
    public static final class id {
        public static final int action_settings=0x7f060189;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class string {
        public static final int action_settings=0x7f080038;
        public static final int app_copyright=0x7f080026;
        public static final int app_description=0x7f080025;
        public static final int app_joint_devel=0x7f080022;
        public static final int app_name=0x7f080037;
        public static final int app_service_email=0x7f080028;
        public static final int app_service_phone=0x7f080027;
        public static final int app_version=0x7f080023;
        public static final int app_versiondesc=0x7f080024;
        public static final int base_paper=0x7f080021;
        public static final int billing_type=0x7f080029;
        public static final int common_string_appservice=0x7f080036;
        public static final int ebook_billing_type=0x7f08002a;
        public static final int ebook_from=0x7f08002f;
        public static final int ebook_pcode=0x7f08002d;
        public static final int ebook_scode=0x7f08002e;
        public static final int epaper_billing_type=0x7f08002b;
        public static final int epaper_from=0x7f080032;
        public static final int epaper_pcode=0x7f080030;
        public static final int epaper_scode=0x7f080031;
        public static final int hello_world=0x7f080039;
        public static final int magazine_billing_type=0x7f08002c;
        public static final int magzine_from=0x7f080035;
        public static final int magzine_pcode=0x7f080033;
        public static final int magzine_scode=0x7f080034;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0005;
        public static final int AppTheme=0x7f0c0006;
    }
}
