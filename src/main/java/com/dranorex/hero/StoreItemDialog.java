/*
 * Shows the confirmation popup for one store entry, the goods at list position index in category's
 * list, with its icon, name, description, confirm button and payment tip. Confirm takes one of
 * three paths by pay sort: 0 posts an SMS order to SmsOrderHandler, 1 spends diamonds and 2 spends
 * gold. Both paid paths write the new balance and the granted goods through AttrDatabase and
 * replace the activity's profile. Afterwards the calling panel is asked to refresh, and the dialog
 * dismisses, which turns the panel's touch back on.
 */
package com.dranorex.hero;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.ImageLoader;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.TDImageView;
import com.dranorex.control.ToastHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.ItemData;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

public final class StoreItemDialog extends PopupDialog implements View.OnClickListener {
    /**
     * Built during field initialisation, before the constructor body runs, so it is bound to the
     * constructing thread's looper; orders sent to it run after the current click handler returns.
     */
    Handler messageHandler = new SmsOrderHandler(this);
    /**
     * May be null; every use below checks for that first.
     */
    private CraftPanel callback;
    /**
     * category, index and item are package-visible so SmsOrderHandler can pass them to the
     * purchase listener.
     */
    int category;
    int index;
    /**
     * Read once in the constructor, so the useTime and count added to below are the values from
     * when the dialog opened.
     */
    ItemData item;
    TSZDActivity activity;

    public StoreItemDialog(TSZDActivity activity, CraftPanel callback, int category, int index) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.category = category;
        this.index = index;
        // index is a list position and must lie inside that category's goods list; the same pair
        // also names the product image below.
        this.item = (ItemData) AttrDatabase.loadGoodsList(category).get(index);

        // init background layout
        RelativeLayout background = new RelativeLayout(activity);
        background.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        this.addView(background);

        // add dialog background view
        RelativeLayout.LayoutParams layoutParams;
        // Ids 1 to 8 serve the RelativeLayout rules, and ids 2 and 7 also tell the two buttons
        // apart in onClick.
        ImageView dialogBackground = new ImageView(activity);
        dialogBackground.setId(1);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogBackground.setLayoutParams(layoutParams);
        dialogBackground.setBackgroundDrawable(null);
        // This bitmap's size drives the close-button offsets and the width of every text row
        // below.
        Bitmap background2 = ImageLoader.loadAsset(activity.getResources(), "ui/imgMsgBox.png", true);
        dialogBackground.setImageBitmap(background2);
        background.addView(dialogBackground);

        // add close button
        TDBitmapButton buttonClose = new TDBitmapButton(activity);
        buttonClose.setId(2);
        Bitmap buttonBitmap1 = ImageLoader.loadAsset(activity.getResources(), "ui/storeUI/btClose.png", true);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, dialogBackground.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, dialogBackground.getId());
        // Left margin bgW minus 3/5 of the button width and bottom margin bgH minus 3/5 of its
        // height put the button on the box's top-right corner, hanging 2/5 outside. With a 500x300
        // box and a 50x50 button the margins are 470 and 270, so the button spans 470 to 520
        // across and starts 20 px above the top. Multiplying before dividing keeps integer
        // rounding small, for example 51 * 3 / 5 = 30.
        layoutParams.setMargins(background2.getWidth() - buttonBitmap1.getWidth() * 3 / 5, 0, 0, background2.getHeight() - buttonBitmap1.getHeight() * 3 / 5);
        buttonClose.setLayoutParams(layoutParams);
        buttonClose.setMaskBitmap(buttonBitmap1);
        background.addView(buttonClose);
        buttonClose.setOnClickListener(this);

        // add item icon
        TDImageView itemIconView = new TDImageView(activity);
        itemIconView.setId(3);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, dialogBackground.getId());
        // The frame bitmap sits 20 dp below the top of the box, and the product image is centred
        // on it.
        layoutParams.setMargins(0, DisplayUtil.scaleDpToInt(20), 0, 0);
        itemIconView.setLayoutParams(layoutParams);
        Bitmap itemIconBitmap = GameBitmaps.loadAsset(activity.getResources(), "ui/storeUI/imgItemIcon.png", true);
        itemIconView.setMaskBitmap(itemIconBitmap);
        background.addView(itemIconView);

        // add product icon
        TDImageView productView = new TDImageView(activity);
        productView.setId(4);
        layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, itemIconView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, itemIconView.getId());
        Bitmap productBitmap = GameBitmaps.loadAsset(activity.getResources(),
                "ui/storeUI/product" + category + "/" + index + ".png", true);
        // Aligned to the frame's top-left, then offset by half the size difference to centre it: a
        // 120 px frame and an 80 px image give a 20 px margin on each axis.
        layoutParams.setMargins((itemIconBitmap.getWidth() - productBitmap.getWidth()) / 2,
                (itemIconBitmap.getHeight() - productBitmap.getHeight()) / 2, 0, 0);
        productView.setLayoutParams(layoutParams);
        productView.setMaskBitmap(productBitmap);
        background.addView(productView);

        // add title
        OutlinedTextView title = new OutlinedTextView(activity);
        title.setId(5);
        layoutParams = new RelativeLayout.LayoutParams(
                background2.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, itemIconView.getId());
        title.setLayoutParams(layoutParams);
        title.setTextColor(Color.BLACK);
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        title.setText(item.getName());
        background.addView(title);

        // add description
        OutlinedTextView description = new OutlinedTextView(activity);
        description.setId(6);
        layoutParams = new RelativeLayout.LayoutParams(
                background2.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, title.getId());
        description.setLayoutParams(layoutParams);
        description.setTextColor(Color.BLACK);
        description.setTextSize(18);
        description.setGravity(Gravity.CENTER);
        description.setText(item.getIntroduce());
        background.addView(description);

        // add confirm button
        TDBitmapButton buttonConfirm = new TDBitmapButton(activity);
        buttonConfirm.setId(7);
        Bitmap confirmBitmap = ImageLoader.loadAsset(activity.getResources(), "ui/storeUI/btConfirm.png", true);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, description.getId());
        layoutParams.setMargins(0, StageLayout.scaleDpToInt(20), 0, 0);
        buttonConfirm.setLayoutParams(layoutParams);
        buttonConfirm.setMaskBitmap(confirmBitmap);
        background.addView(buttonConfirm);
        buttonConfirm.setOnClickListener(this);

        OutlinedTextView operationTips = new OutlinedTextView(activity);
        operationTips.setId(8);
        layoutParams = new RelativeLayout.LayoutParams(
                background2.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, buttonConfirm.getId());
        layoutParams.setMargins(0, StageLayout.scaleDpToInt(5), 0, 0);
        operationTips.setLayoutParams(layoutParams);
        operationTips.setTextColor(Color.BLACK);
        operationTips.setTextSize(18);
        operationTips.setGravity(Gravity.CENTER);
        // The tip joins fixed strings with the item's name and pay value; pay sorts other than 0
        // to 2 leave this row without text.
        switch (item.getPaySort()) {
            case 0:// paid by phone bill
                operationTips.setText("\u786e\u5b9a\u540e\u5c06\u8d2d\u4e70" + item.getName() + "\u9700\u652f\u4ed8\u8bdd\u8d39" + item.getPayValue() +
                        "\u5143\u3002\n\u5ba2\u670d\u7535\u8bdd\uff1a400-555-0100");
                break;
            case 1:// paid with diamonds
                operationTips.setText("\u786e\u5b9a\u540e\u5c06\u8d2d\u4e70" + item.getName() + "\u9700\u652f\u4ed8\u94bb\u77f3" + item.getPayValue() +
                        "\u70b9\u3002\n\u5ba2\u670d\u7535\u8bdd\uff1a400-555-0100");
                break;
            case 2:// paid with gold
                operationTips.setText("\u786e\u5b9a\u540e\u5c06\u8d2d\u4e70" + item.getName() + "\u9700\u652f\u4ed8\u91d1\u5e01" + item.getPayValue() +
                        "\u679a\u3002\n\u5ba2\u670d\u7535\u8bdd\uff1a400-555-0100");
                break;
            default:
                break;
        }
        background.addView(operationTips);
    }

    /**
     * Input to the calling panel, if one was given, is turned back on whenever this dialog closes,
     * including after a purchase.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        if (callback != null)
            callback.setTouchable(true);
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @Override
    public final void onClick(View v) {
        // Only the close button (id 2) and the confirm button (id 7) use this dialog as their
        // listener.
        switch (v.getId()) {
            case 2:// close button
                dismiss();
                break;
            case 7:// confirm button
                switch (item.getPaySort()) {
                    case 0:// paid by phone bill through an SMS order
                        // The order is posted rather than run inline, so the dialog dismisses and
                        // returns early, skipping the refresh at the end. Categories other than 1
                        // and 5 order nothing and fall through to the refresh and dismiss.
                        if (this.category == 1) {
                            messageHandler.sendEmptyMessage(0);
                            this.dismiss();
                            return;
                        } else if (this.category == 5) {
                            messageHandler.sendEmptyMessage(1);
                            this.dismiss();
                            return;
                        }
                        break;
                    case 1:// paid with diamonds
                        // A balance equal to the price is enough; the result of
                        // updateGameAttrClamped becomes the activity's profile, so later reads in
                        // this branch see the reduced balance.
                        if (activity.getProfile().getDiamondValue() >= item.getPayValue()) {
                            activity.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue",
                                    activity.getProfile().getDiamondValue() - item.getPayValue()));
                            switch (item.getAddSort()) {
                                case 1:// gold
                                    activity.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue",
                                            activity.getProfile().getMoneyValue() + item.getAddValue()));
                                    break;
                                case 2:// use time
                                    // Category 2 items extend their own use time by 300, starting
                                    // from the value read when the dialog opened.
                                    if (this.category == 2) {
                                        AttrDatabase.updateGoodsAttr("useTime",
                                                item.getUseTime() + 300, this.category, item.getType());
                                    } else if (this.category == 0) {
                                        ItemData goods;
                                        switch (item.getType()) {
                                            case 0:
                                                goods = (ItemData) AttrDatabase.loadGoodsList(2).get(3);
                                                AttrDatabase.updateGoodsAttr("useTime",
                                                        goods.getUseTime() + 3000, 2, item.getType() + 3);
                                                break;
                                            case 1:
                                                goods = (ItemData) AttrDatabase.loadGoodsList(2).get(4);
                                                AttrDatabase.updateGoodsAttr("useTime",
                                                        goods.getUseTime() + 3000, 2, item.getType() + 3);
                                                break;
                                            case 2:
                                                goods = (ItemData) AttrDatabase.loadGoodsList(2).get(5);
                                                AttrDatabase.updateGoodsAttr("useTime",
                                                        goods.getUseTime() + 3000, 2, item.getType() + 3);
                                                break;
                                            case 3:
                                                for (int i = 0; i < 3; i++) {
                                                    goods = (ItemData) AttrDatabase.loadGoodsList(2).get(i + 3);
                                                    AttrDatabase.updateGoodsAttr("useTime",
                                                            goods.getUseTime() + 3000, 2, i + 3);
                                                }
                                                break;
                                        }
                                    }
                                    break;
                                case 3:// item count
                                    // Category 3 items add addValue to their own count. Category 0
                                    // types 4 and 5 add it to the category 3 goods at positions 2
                                    // and 3, and type 6 adds it to both, each written under that
                                    // goods' own type.
                                    if (this.category == 3) {
                                        AttrDatabase.updateGoodsAttr("count",
                                                item.getCount() + item.getAddValue(), 3, item.getType());
                                    } else if (this.category == 0) {
                                        ItemData goods;
                                        switch (item.getType()) {
                                            case 4:
                                                goods = (ItemData) AttrDatabase.loadGoodsList(3).get(2);
                                                AttrDatabase.updateGoodsAttr("count",
                                                        goods.getCount() + item.getAddValue(), 3, goods.getType());
                                                break;
                                            case 5:
                                                goods = (ItemData) AttrDatabase.loadGoodsList(3).get(3);
                                                AttrDatabase.updateGoodsAttr("count",
                                                        goods.getCount() + item.getAddValue(), 3, goods.getType());
                                                break;
                                            case 6:
                                                for (int i = 0; i < 2; i++) {
                                                    goods = (ItemData) AttrDatabase.loadGoodsList(3).get(i + 2);
                                                    AttrDatabase.updateGoodsAttr("count",
                                                            goods.getCount() + item.getAddValue(), 3, goods.getType());
                                                }
                                                break;
                                        }
                                    }
                                    break;
                                case 4:// keys
                                    activity.setProfile(AttrDatabase.updateGameAttrClamped("keyValue",
                                            activity.getProfile().getKeyValue() + item.getAddValue()));
                                    break;
                            }
                            // The empty string forces string joining, so sort 1 with type 4
                            // records "14" rather than the sum 5.
                            ToastHelper.show(activity, item.getPaySuccessMsg(), Toast.LENGTH_LONG);
                            activity.recordEvent(item.getSort() + "" + item.getType());
                        } else {
                            // Too few diamonds only shows a toast; the panel is still refreshed
                            // and the dialog still closes below.
                            ToastHelper.show(activity, activity.getResources().getString(R.string.unEnoughDiamond), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 2:// paid with gold
                        if (activity.getProfile().getMoneyValue() >= item.getPayValue()) {
                            activity.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue",
                                    activity.getProfile().getMoneyValue() - item.getPayValue()));
                            // Gold purchases grant only use time or count, to this item's own
                            // entry; any other add sort grants nothing in this branch.
                            switch (item.getAddSort()) {
                                case 2:// use time
                                    AttrDatabase.updateGoodsAttr("useTime",
                                            item.getUseTime() + 300, this.category, item.getType());
                                    break;
                                case 3:// item count
                                    AttrDatabase.updateGoodsAttr("count",
                                            item.getCount() + item.getAddValue(), this.category, item.getType());
                                    break;
                            }
                            ToastHelper.show(activity, item.getPaySuccessMsg(), Toast.LENGTH_LONG);
                            // A gold purchase of type 0 while noviceOpeId is 5 shows novice tip 5
                            // and grants the equipment loaded with arguments 4 and 0. It then sets
                            // noviceOpeId to 6, so the next such purchase skips this block.
                            if (item.getPaySort() == 2 && item.getType() == 0 &&
                                    activity.getProfile().getNoviceOpeId() == 5) {
                                ToastHelper.show(activity, activity.noviceTips[5], Toast.LENGTH_LONG);
                                activity.setProfile(AttrDatabase.updateGameAttrClamped("noviceOpeID", 6));
                                AttrDatabase.insertEquipment(AttrDatabase.loadEquipmentAttr(4, 0), false);
                            }
                            // Sort 1 types above 5 are recorded 3 lower, so type 7 records "14",
                            // the same event as type 4.
                            if (item.getSort() == 1 && item.getType() > 5) {
                                activity.recordEvent(item.getSort() + "" + (item.getType() - 3));
                            } else {
                                activity.recordEvent(item.getSort() + "" + item.getType());
                            }
                        } else {
                            ToastHelper.show(activity, activity.getResources().getString(R.string.unEnoughMoney), Toast.LENGTH_SHORT);
                        }
                        break;
                }
                // Reached after every confirm except a posted SMS order, including failed balance
                // checks.
                if (callback != null)
                    callback.requestRefresh();
                this.dismiss();
                break;
        }
    }
}
