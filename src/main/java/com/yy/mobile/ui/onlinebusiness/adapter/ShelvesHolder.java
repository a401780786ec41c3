/*
 * Binds one shop goods entry to the row views of a landscape or portrait layout, a choice made
 * once in the constructor. setShopInfo fills text and image, shows or hides the hot tag, and wires
 * the book and copy buttons for that entry. The book button reports the 0-based position to a
 * weakly held listener. Copying puts the entry's share link on the clipboard. The entry's status
 * decides whether the row looks active or greyed out.
 */
package com.yy.mobile.ui.onlinebusiness.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.onlinebusiness.ISubscribeButtonClickListener;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ClipboardUtil;
import com.yymobile.core.business.BusinessGoodsInfo;

import java.lang.ref.WeakReference;

public class ShelvesHolder {

    public TextView mTxItemIndex;
    public RecycleImageView mImgShopsIcon;
    public TextView mTxShopName;
    public TextView mTxPrice;
    private RecycleImageView mImgShopTag;
    private TextView mBtnBook;
    private TextView mTxBrokerage;
    public Button mBtnCopy;

    /**
     * Held weakly so this holder does not keep the listener alive; clicks after the listener is
     * collected are ignored.
     */
    public WeakReference<ISubscribeButtonClickListener> clickListenerWeakReference;

    /**
     * Picks the landscape or portrait view ids, so the given view must contain that orientation's
     * ids. The book button starts with the "recommend" label ("推荐"), which setShopInfo may later
     * replace.
     */
    public ShelvesHolder(View view, ISubscribeButtonClickListener listener, boolean isLandscape) {
        clickListenerWeakReference = new WeakReference<>(listener);
        if (isLandscape) {
            mTxItemIndex = (TextView) view.findViewById(R.id.tx_item_index_landspace);
            mImgShopsIcon = (RecycleImageView) view.findViewById(R.id.img_shops_icon_landspace);
            mTxShopName = (TextView) view.findViewById(R.id.tx_shop_name_landspace);
            mTxPrice = (TextView) view.findViewById(R.id.tx_price_landspace);
            mImgShopTag = (RecycleImageView) view.findViewById(R.id.img_shop_tag_landspace);
            mBtnBook = (TextView) view.findViewById(R.id.btn_book_landspace);
            mTxBrokerage = (TextView) view.findViewById(R.id.tx_brokerage_landspace);
            mBtnCopy = (Button) view.findViewById(R.id.btn_copy_landspace);
        } else {
            mTxItemIndex = (TextView) view.findViewById(R.id.tx_item_index_portrait);
            mImgShopsIcon = (RecycleImageView) view.findViewById(R.id.img_shops_icon_portrait);
            mTxShopName = (TextView) view.findViewById(R.id.tx_shop_name_portrait);
            mTxPrice = (TextView) view.findViewById(R.id.tx_price_portrait);
            mImgShopTag = (RecycleImageView) view.findViewById(R.id.img_shop_tag_portrait);
            mBtnBook = (TextView) view.findViewById(R.id.btn_book_portrait);
            mTxBrokerage = (TextView) view.findViewById(R.id.tx_brokerage_portrait);
            mBtnCopy = (Button) view.findViewById(R.id.btn_copy_portrait);
        }
        mBtnBook.setText("推荐");
    }

    /**
     * A null info returns before touching any view, so a reused row keeps whatever the previous
     * entry set.
     */
    public void setShopInfo(final int index, final BusinessGoodsInfo info) {
        if (info == null) {
            return;
        }
        mTxItemIndex.setText(String.format("%d", index));
        // displayed index is 1-based, listener position is 0-based
        final int pos = index - 1;

        ImageLoader.loadImage(info.picUrl, mImgShopsIcon, ImageConfig.smallImageConfig(), R.drawable.default_portrait_140_140);
        // Any isHot value other than 0 or 1 leaves the tag's visibility as the last entry left it.
        if (info.isHot == 1) {
            mImgShopTag.setVisibility(View.VISIBLE);
        } else if (info.isHot == 0) {
            mImgShopTag.setVisibility(View.GONE);
        }

        mTxShopName.setText(info.title);
        mTxPrice.setText(String.format("￥%s", info.price));

        mTxBrokerage.setText("￥" + (info.realCommission));

        // A new listener is set on each bind, so a reused row reports this entry's position, not
        // an older one.
        mBtnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weak reference may have been cleared since binding; the click is then
                // dropped instead of throwing.
                ISubscribeButtonClickListener listener = null;
                if (clickListenerWeakReference != null) {
                    listener = clickListenerWeakReference.get();
                }
                if (listener != null) {
                    listener.bookButtonClick(v, pos);
                }
            }
        });

        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.setText(v.getContext(), info.shareLink);
                Toast.makeText(v.getContext(), R.string.business_copy_tip, 0).show();
            }
        });

        // Dims the copy button to 40% opacity while pressed and restores it on release. Returning
        // false lets the click listener above still receive the click.
        mBtnCopy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mBtnCopy.setAlpha(0.4f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mBtnCopy.setAlpha(1f);
                }
                return false;
            }
        });

        // A status other than 1 greys the book button, labels it "off shelf" ("已下架") and hides the
        // copy button with INVISIBLE, so the row keeps its layout space.
        if (info.status == 1) {
            mBtnCopy.setVisibility(View.VISIBLE);
        } else {
            mBtnBook.setText("已下架");
            mBtnBook.setBackgroundColor(Color.parseColor("#e8e8e8"));
            mBtnBook.setTextColor(Color.parseColor("#C5C5C5"));
            mBtnCopy.setVisibility(View.INVISIBLE);
        }
        //状态
        if (info.status == 1) {
            // Colours are set again here for status 1 because a reused row may still carry the
            // grey style from an off-shelf entry. The label is "revoke recommendation" ("撤销推荐")
            // when isRecommending is set, otherwise "recommend".
            mBtnBook.setBackgroundColor(Color.parseColor("#FFDD00"));
            mBtnBook.setTextColor(Color.parseColor("#000000"));
            if (info.isRecommending) {
                mBtnBook.setText("撤销推荐");
            } else {
                mBtnBook.setText("推荐");
            }
        }
    }

}
