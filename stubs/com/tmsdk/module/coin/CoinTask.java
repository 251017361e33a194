/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), not the vendor's code: only the members this app calls. */
package com.tmsdk.module.coin;

public class CoinTask {
    public int task_type;
    public int task_status;
    public int coin_num;
    public String order_id;
}
