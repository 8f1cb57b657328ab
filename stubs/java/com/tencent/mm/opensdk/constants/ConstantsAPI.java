// Stand-in for the WeChat SDK's ConstantsAPI: the pay command's type.
package com.tencent.mm.opensdk.constants;

public class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
