/*
 * Static, stateless bet-count calculators. getStakeCntByNormal computes a binomial count and is
 * reused by getStakeCntByBraveryTow and by the general branch of calZhu. calZhu chooses by play
 * kind between a product of the group sizes, zhuWithChoiceCount, and a combination over the total.
 * zhuWithChoiceCount reaches the same kind of count through nested summing loops instead of
 * factorials.
 */
package com.symetor.lottery.util;

/**
 * @Description: 各种选号组数计算器
 */
public class SelectNumCal {

    /**
     * ballCount:时选中球的总数
     * pickCount:选中球中的单式个数
     * @return
     */
    public static int getStakeCntByNormal(int ballCount, int pickCount) {

        // Returns C(ballCount, pickCount) as ballCount·(ballCount−1)…(ballCount−pickCount+1)
        // divided by pickCount!; 5 and 3 give 60/6 = 10. A ballCount of 1 returns 1 whatever
        // pickCount is.
        if (ballCount == 1)
        {
            return 1;
        }

        // s collects the falling product of ballCount and y collects pickCount!.
        long s = 1;
        long y = 1;

        // pickCount of 0 leaves both products at 1 and returns 1. pickCount above ballCount hits a
        // zero factor and returns 0. The products are long, so 25 choose 7 (25·…·19, above the int
        // range) is still exact.
        for (int a = 0; a < pickCount; a++)
        {
            s *= ballCount - a;
        }

        for (int b = 0; b < pickCount; b++)
        {
            y *= pickCount - b;
        }

        // The division is exact, since a product of pickCount consecutive integers is divisible by
        // pickCount!.
        return (int) (s / y);
    }

    /**
     * ballCount:时选中球的总数
     * pickCount:选中球中的单式个数
     * bankerCount:胆码的个数
     * @return
     */
    public static int getStakeCntByBraveryTow(int ballCount, int pickCount, int bankerCount) {

        // When bankerCount+1 equals ballCount this returns ballCount. Otherwise it counts the
        // pickCount−bankerCount remaining picks from the ballCount−bankerCount non-banker balls;
        // 6, 5, 2 give C(4,3) = 4.
        return (bankerCount + 1 == ballCount) ? ballCount : getStakeCntByNormal(ballCount - bankerCount, pickCount - bankerCount);
    }


    /**
     * 计算一注的所有排列组合的注数
     * @param m
     * @return
     */
    public static int calZhu2(int m) {
        // Sums 2k for k below m, which equals m·(m−1); m of 4 gives 0+2+4+6 = 12, and m of 0 or
        // less gives 0.
        int i = 0;
        for (int k = 0; k < m; k++) {
            i += k * 2;
        }
        return i;
    }
    /**
     * 根据具体的玩法和该玩法所选的号码个数来计算注码数
     * @param PlayKind 玩法种类
     * @param firstCount 第一组所选号码个数
     * @param secondCount 第二组所选号码个数
     * @param thirdCount 第三组所选号码个数
     * @return
     */
    public static int calZhu(int PlayKind, int firstCount, int secondCount, int thirdCount){
        int zhushu = 0;

        // 各玩法对应的基准号码个数
        int count = 0;
        // count is read only by the final else branch; kinds 7, 8, 9 and 12–19 ignore it.
        switch (PlayKind) {
            case 0:
                count = 2;
                break;
            case 1:
                count = 3;
                break;
            case 2:
                count = 4;
                break;
            case 3:
                count = 5;
                break;
            case 4:
                count = 6;
                break;
            case 5:
                count = 7;
                break;
            case 6:
                count = 8;
                break;
            case 7:
                count = 1;
                break;
            case 8:
                count = 2;
                break;
            case 9:
                count = 3;
                break;
            case 10:
                count = 2;
                break;
            case 11:
                count = 3;
                break;
            case 12:
                count = 2;
                break;
            case 13:
                count = 3;
                break;
            case 14:
                count = 4;
                break;
            case 15:
                count = 5;
                break;
            case 16:
                count = 6;
                break;
            case 17:
                count = 7;
                break;
            case 18:
                count = 2;
                break;
            case 19:
                count = 3;
                break;
            default:
                break;
        }

        // Kind 7 counts the first group's picks; kinds 8 and 12 multiply two groups; kind 9
        // multiplies three, so 3, 4, 2 give 24.
        if(PlayKind == 7){
            zhushu = firstCount;
        }else if(PlayKind == 8){
            zhushu = firstCount*secondCount;
        }else if(PlayKind == 9){
            zhushu = firstCount*secondCount*thirdCount;
        }else if(PlayKind == 12){
            zhushu = firstCount*secondCount;
        }else if(PlayKind == 13){
            // Kinds 13–19 pass an offset d to zhuWithChoiceCount, which yields C(secondCount,
            // d+1); kind 13 with firstCount 1 and secondCount 5 gives d = 1 and C(5,2) = 10.
            zhushu = zhuWithChoiceCount(secondCount,2-firstCount);
        }else if(PlayKind == 14){
            zhushu = zhuWithChoiceCount(secondCount,3-firstCount);
        }else if(PlayKind == 15){
            zhushu = zhuWithChoiceCount(secondCount,4-firstCount);
        }else if(PlayKind == 16){
            zhushu = zhuWithChoiceCount(secondCount,5-firstCount);
        }else if(PlayKind == 17){
            zhushu = zhuWithChoiceCount(secondCount,6-firstCount);
        }else if(PlayKind == 18){
            zhushu = zhuWithChoiceCount(secondCount,1-firstCount);
        }else if(PlayKind == 19){
            zhushu = zhuWithChoiceCount(secondCount,2-firstCount);
        }else{
            // C(total, count) bets; count 2 and total 4 give 6. A total below count gives 0.
            int total = firstCount + secondCount + thirdCount;
            // An unlisted kind leaves count at 0, and C(total, 0) is 1, so such a kind returns 1.
            zhushu = total < count ? 0 : getStakeCntByNormal(total, count);
        }


        return zhushu;
    }

    /**
     * Returns C(zhuCount, choiceDeep+1) for choiceDeep from 0 to 6, with no factorials or
     * division.
     */
    public static int zhuWithChoiceCount(int zhuCount, int choiceDeep) {
        int result = 0;
        // Depth 0 is the one-ball case, C(zhuCount, 1) = zhuCount.
        if (choiceDeep == 0) {
            return zhuCount;
        }
        // Each nesting level adds its loop index once deep reaches choiceDeep. Summing i over
        // 0..n−1 gives C(n,2), and each extra level raises the choose by one. With zhuCount 5 and
        // choiceDeep 2, i = 2, 3, 4 add 1, 3, 6 for C(5,3) = 10.
        for (int i = 0; i < zhuCount; i++){
            // deep marks the current nesting level and restarts at 1 for each i.
            int deep = 1;
            if (deep >= choiceDeep) {
                result += i;
            }
            else {
                for (int j = 0; j < i; j++) {
                    deep = 2;
                    if (deep >= choiceDeep) {
                        result += j;
                    } else {
                        for (int k = 0; k < j; k++) {
                            deep = 3;
                            if (deep >= choiceDeep) {
                                result += k;
                            } else {
                                for (int z = 0; z < k; z++) {
                                    deep = 4;
                                    if (deep >= choiceDeep) {
                                        result += z;
                                    } else {
                                        for (int a = 0; a < z; a++) {
                                            deep = 5;
                                            if (deep >= choiceDeep) {
                                                result += a;
                                            } else {
                                                for (int b = 0; b < a; b++) {
                                                    deep = 6;
                                                    if (deep >= choiceDeep) {
                                                        result += b;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
