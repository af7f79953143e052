/* Stand-in for the SenseTime sample tools: the intent that opens the bank-card scanner. */
package com.sensetime.sample.liveness.tool;

import android.content.Context;
import android.content.Intent;

import com.sensetime.bankcard.BankCardActivity;

public class ScanBankCardUtils {

    public enum BankCard {
        Horizontal, Vertical
    }

    public static Intent scanBankCard(Context context, BankCard orientation) {
        Intent intent = new Intent(context, BankCardActivity.class);
        intent.putExtra("com.sensetime.card.vertical", orientation == BankCard.Vertical);
        intent.putExtra("com.sensetime.card.scanTips", "请将银行卡正面放入扫描框内");
        return intent;
    }
}
