/*
 * Splits the cash-list reply into the user's current coin count and the list of goods. Both parts
 * are null when their key is missing.
 */
package com.ly.ygtq.response;

import com.ly.ygtq.entity.my.CashOutGoodsEntity;
import java.util.List;

/**
 * Data of my/cashList: the user's balance and the goods.
 */
public class TakeCashResponse {

    private UserInfoBean user_info;
    /**
     * The list is null when absent and empty when the server sends no goods.
     */
    private List<CashOutGoodsEntity> goods_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public List<CashOutGoodsEntity> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(List<CashOutGoodsEntity> goods_info) {
        this.goods_info = goods_info;
    }

    /**
     * This nested object maps the user_info key and carries only the current coin count.
     */
    public static class UserInfoBean {

        private int coin_now;

        public int getCoin_now() {
            return coin_now;
        }

        public void setCoin_now(int coin_now) {
            this.coin_now = coin_now;
        }
    }
}
