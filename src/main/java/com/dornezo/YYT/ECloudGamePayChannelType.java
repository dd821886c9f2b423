package com.dornezo.YYT;

/**
 * Pay channels by their numeric value (as PaymentStrategyConstant numbers them).
 */
public enum ECloudGamePayChannelType {
    E_PAY_CHANNEL_ALI(1),
    E_PAY_CHANNEL_WX(10),
    E_PAY_CHANNEL_WX_WAP(11),
    E_PAY_CHANNEL_QQ(20),
    E_PAY_CHANNEL_UNION(30);

    private final int value;

    ECloudGamePayChannelType(int value) {
        this.value = value;
    }

    /**
     * The channel with that value, or null for an unknown one.
     */
    public static ECloudGamePayChannelType fromValue(int value) {
        for (ECloudGamePayChannelType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
