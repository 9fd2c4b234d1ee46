/*
 * Maps protocol names to server addresses from a production table and a test table.
 * getProtocolAddress picks a table by mode: the full test switch wins, then the partial switch
 * limited to listed names, then production. Any empty or missing result falls back to the
 * production table. Addresses are added only through setProductAddress, since both preset methods
 * are empty.
 */
package com.project.core.controller;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 业务协议地址管理器
 */
public class ProtocolAddressManager {

    private static ProtocolAddressManager mInstance;

    private HashMap<String, String> mProductProtocolAddress = new HashMap<String, String>();
    private HashMap<String, String> mTestProtocolAddress = new HashMap<String, String>();

    /**
     * When both flags are true, the full switch decides and the partial list is ignored.
     */
    private boolean mIsSwitchToTestServer;
    private boolean mIsPartlySwitchToTestServer;

    /**
     * Names that use test addresses in partial mode; duplicates are kept and the list is never
     * cleared here.
     */
    private List<String> mTestProtocolList;

    private ProtocolAddressManager() {

        mTestProtocolList = new ArrayList<String>();

        presetProductAddress();
        presetTestAddress();
    }


    /**
     * 设置生产环境的协议地址
     */
    private void presetProductAddress() {
    }


    /**
     * 设置测试环境的协议地址
     */
    private void presetTestAddress() {
    }

    /**
     * 设置生产服务器协议地址
     * @param protocolName
     * @param protocolAddress
     */
    public void setProductAddress(String protocolName, String protocolAddress){
        mProductProtocolAddress.put(protocolName, protocolAddress);
    }


    /**
     * 获取ProtocolAddressManager对象
     * @return
     */
    public static ProtocolAddressManager instance() {
        synchronized (ProtocolAddressManager.class) {
            if (mInstance == null) {
                mInstance = new ProtocolAddressManager();
            }

            return mInstance;
        }
    }

    /**
     * 通过协议名称获得协议地址
     * @param protocolName
     * @return
     */
    public String getProtocolAddress(String protocolName){
        // Example: in partial mode with "a" listed, "a" reads the test table and "b" reads
        // nothing, so "b" gets its production address below.
        String address = null;

        if (isSwitchedToTestServer()) {
            address = mTestProtocolAddress.get(protocolName);
        }
        else if (isPartlySwitchedToTestServer()) {
            if (mTestProtocolList.contains(protocolName)) {
                address = mTestProtocolAddress.get(protocolName);
            }
        }
        else {
            address = mProductProtocolAddress.get(protocolName);
        }

        // TextUtils.isEmpty treats null and "" alike, so a blank test entry also falls back; an
        // unknown name returns null.
        if (TextUtils.isEmpty(address)) {
            address = mProductProtocolAddress.get(protocolName);
        }

        return address;
    }


    /**
     * 当前是否部分协议使用测试服务器地址
     * @return
     */
    public boolean isPartlySwitchedToTestServer() {
        return mIsPartlySwitchToTestServer;
    }

    /**
     * 设置指定协议使用测试服务器地址
     * @param protocol
     */
    public void setPartlySwitchToTestServer(String ...protocol) {
        // The flag is never reset by this class, and calling with no arguments still turns partial
        // mode on.
        mIsPartlySwitchToTestServer = true;

        for (int i = 0; i < protocol.length; i++) {
            mTestProtocolList.add(protocol[i]);
        }
    }

    /**
     * 当前是否全部使用测试服务器地址
     * @return
     */
    public boolean isSwitchedToTestServer() {
        return mIsSwitchToTestServer;
    }

    /**
     * 设置是否全部使用测试服务器地址
     * @param isSwitchToTestServer 是否使用测试服务器地址
     */
    public void setSwitchToTestServer(boolean isSwitchToTestServer) {
        // Passing false does not clear partial mode; if it was set, it applies again.
        this.mIsSwitchToTestServer = isSwitchToTestServer;
    }
}
