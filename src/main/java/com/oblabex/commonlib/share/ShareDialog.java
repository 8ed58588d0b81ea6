/*
 * Bottom-anchored, full-width dialog showing a grid of four share targets, each with an icon and a
 * label. Callers attach an item-click listener and map the clicked position to a platform.
 * Positions follow the order of the names array.
 */
package com.oblabex.commonlib.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.oblabex.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享平台选择框：微信好友、朋友圈、QQ、微博；每项是含 ItemImage、ItemText 的 HashMap
 */
public class ShareDialog extends Dialog {

    /**
     * names and images are parallel arrays: the entry at index i of each describes the same
     * target.
     */
    private final String[] names = new String[]{"微信好友", "朋友圈", "QQ", "微博"};
    private final int[] images = new int[]{R.drawable.web_ic_share_wechat, R.drawable.web_ic_share_moments,
            R.drawable.web_ic_share_qq, R.drawable.web_ic_share_weibo};
    private final GridView gridView;

    public ShareDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_dialog_share);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Together with BOTTOM gravity, this makes the dialog span the screen width and rest
            // at the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        // The loop runs over names.length, so images must hold at least as many entries.
        for (int i = 0; i < names.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ItemImage", images[i]);
            map.put("ItemText", names[i]);
            items.add(map);
        }
        gridView = findViewById(R.id.web_share_grid);
        // SimpleAdapter maps the int under ItemImage to the ImageView as a drawable resource, and
        // ItemText to the TextView.
        gridView.setAdapter(new SimpleAdapter(activity, items, R.layout.web_item_share,
                new String[]{"ItemImage", "ItemText"},
                new int[]{R.id.web_share_item_image, R.id.web_share_item_text}));
        View cancel = findViewById(R.id.web_share_cancel);
        cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * The listener receives the grid position, 0 to 3 in names order. For example, position 2 is
     * QQ.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }
}
