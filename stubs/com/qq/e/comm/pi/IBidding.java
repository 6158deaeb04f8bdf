// Stand-in for the GDT ad SDK's bidding type (outside SDK, com.qq.e.comm.pi): an ad's price and the auction's outcome.
package com.qq.e.comm.pi;

public interface IBidding {
    int getECPM();

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String adnId);
}
