/*
 * In the test, SupportScene "101,abc,102" yields sceneIds 101 and 102, and entries that match
 * nothing are left out.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorStrategy;

import java.util.ArrayList;

/**
 * 渠道支持的策略和场景列表，未解析到时为空
 */
public class StrategySupportInfo {

    public ArrayList<VendorStrategy> strategies;

    public ArrayList<Integer> sceneIds;
}
