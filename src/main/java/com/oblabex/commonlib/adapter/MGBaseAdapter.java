/*
 * Base RecyclerView adapter that holds a list of items and, when the list is empty, shows a single
 * status placeholder in its place. getItemCount reports at least one cell, getItemType marks that
 * cell TYPE_EMPTY, and onCreateViewHolder sends type 0 to itemLayoutId, TYPE_EMPTY to
 * createEmptyHolder and any other type to sectionLayoutId. Subclasses implement onBindView for
 * data cells and may override getItemType, createEmptyHolder and the section hooks. The
 * placeholder's text, button, image and centering are kept in fields that are read when it is
 * created. The text, button and image setters also update a placeholder that already exists.
 */
package com.oblabex.commonlib.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.util.DensityUtils;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.ArrayList;
import java.util.List;

public abstract class MGBaseAdapter<T> extends RecyclerView.Adapter<MGSimpleHolder> {
    protected CharSequence emptyText;
    protected int VIEW_GRAVITY = Gravity.CENTER;
    /**
     * Holds the caller's list by reference, so setData and addData change that list too.
     */
    private   List<T>              mList;
    private   int                  itemLayoutId;
    private   int                  sectionLayoutId;
    /**
     * -1 keeps the layout's own icon, 0 hides the icon, and any other value is set as the drawable
     * resource.
     */
    protected int                  emptyImage     = -1;
    protected int                  emptyType      = 0;
    /**
     * The last placeholder created by onCreateViewHolder; the empty-view setters update it
     * directly when it exists.
     */
    protected MGSimpleHolder       emptyHolder;
    /**
     * True gives centered content with no icon margin; false gives top-aligned content with a 90
     * dp top margin on the icon.
     */
    private boolean isEmptyViewCenter = false;

    public MGBaseAdapter(List<T> mList,  int itemLayoutId) {
        this.mList = mList;
        this.itemLayoutId = itemLayoutId;
     }

    public void setData(List<T> lists) {
        // Clears the old list before swapping, unless it is missing or the same list instance is
        // passed back.
        if (this.mList != null && this.mList != lists) {
            this.mList.clear();
        }
        this.mList = lists;
        notifyDataSetChanged();
    }

    public void addData(List<T> lists) {
        this.mList.addAll(lists);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Creates an empty list on demand so callers always receive a list.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }



    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        // Missing or empty data gives TYPE_EMPTY, which matches the single cell from getItemCount.
        if (mList == null || mList.size() == 0) return TYPE_EMPTY;
        return 0;
    }

    @Override
    public MGSimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MGSimpleHolder holder;
        if (viewType == 0) {
            // Inflates the data layout with the parent's context; onCreateView then lets a
            // subclass prepare the new holder.
            holder = MGSimpleHolder.getViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
            onCreateView(parent, holder);
        } else if (viewType == TYPE_EMPTY) {
            holder = createEmptyHolder(parent, viewType);
            onCreateSectionView(parent, holder);
            // Kept so that later calls to setEmptyText, setButtonText and setEmptyImage update the
            // visible placeholder.
            emptyHolder = holder;
        } else {
            holder = MGSimpleHolder.getViewHolder(LayoutInflater.from(parent.getContext()).inflate(sectionLayoutId, parent, false));
            onCreateSectionView(parent, holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MGSimpleHolder holder, int position) {
        if (getItemViewType(position) == 0 ) {
            // The size check ignores clicks at an index the list no longer has; position is the
            // one from binding.
            holder.getItemView().setOnClickListener(v -> {
                if (onItemClickListener != null && mList.size() > position) {
                    onItemClickListener.itemClick(mList.get(position), position);
                }
            });
            onBindView(holder, mList.get(position), position);
        } else if (getItemViewType(position) == TYPE_EMPTY ) {
            // buttonText is read at click time, so a later setButtonText changes the text passed
            // to the listener.
            holder.getItemView().findViewById(R.id.btn_add).setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onEmptyClick(holder.getItemView().findViewById(R.id.btn_add), buttonText.toString());
                }
            });
        }else if (getItemViewType(position) == 1) {
            onBindSectionView(holder, position);
        }
    }

    public MGSimpleHolder createEmptyHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_status, parent, false);
        LinearLayout layout_add = findView(view, R.id.layout_add);
        final EmptyViewHolder viewHolder = new EmptyViewHolder(view);
        if (!TextUtils.isEmpty(emptyText)) { //设置内容
            viewHolder.txt.setText(emptyText);
        }
        if (!TextUtils.isEmpty(buttonText)) { //设置按钮
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.button.setText(buttonText.toString());
        } else {
            viewHolder.button.setVisibility(View.GONE);
        }
        // 0 hides the icon. -1 shows it with the layout's drawable. Any other value is shown as
        // the given resource.
        if (emptyImage != 0) {
            viewHolder.img.setVisibility(View.VISIBLE);
            if (emptyImage != -1) {
                viewHolder.img.setImageResource(emptyImage);
            }
        } else {
            viewHolder.img.setVisibility(View.GONE);
        }
        // In center mode the icon margin is zeroed. Otherwise the icon is pushed down 90 dp,
        // converted to pixels for the screen density.
        if (isEmptyViewCenter) {
            layout_add.setGravity(Gravity.CENTER);
            ((LinearLayout.LayoutParams)viewHolder.img.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            layout_add.setGravity(Gravity.NO_GRAVITY);
            ((LinearLayout.LayoutParams)viewHolder.img.getLayoutParams()).setMargins(0, DensityUtils.dp2px(parent.getContext(), 90), 0, 0);
        }
        // EmptyViewHolder only serves to reach the views during setup; the returned holder wraps
        // the same view.
        return MGSimpleHolder.getViewHolder(view);
    }

    protected CharSequence buttonText;
    public MGBaseAdapter setEmptyText(CharSequence emptyText){
        // An empty text leaves the visible placeholder unchanged but is still stored, so a
        // placeholder created later keeps the layout's text.
        if(emptyHolder!=null && !TextUtils.isEmpty(emptyText)) {
            emptyHolder.getTextView(R.id.tvMessage).setText(emptyText);
        }
        this.emptyText = emptyText;
        return this;
    }
    public MGBaseAdapter setButtonText(CharSequence buttonText){
        if(emptyHolder!=null) {
            // Matches createEmptyHolder: an empty text hides the button, a non-empty one shows it
            // with that label.
            if(TextUtils.isEmpty(buttonText)){
                emptyHolder.getItemView().findViewById(R.id.btn_add).setVisibility(View.GONE);
            }else{
                emptyHolder.getItemView().findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                ((MaterialFancyButton)emptyHolder.getItemView().findViewById(R.id.btn_add)).setText(buttonText.toString());
            }
        }
        this.buttonText = buttonText;
        return this;
    }
    /**
     * Sets the resource on a live placeholder and stores the value for the next one, whose icon
     * handling follows the emptyImage rules.
     */
    public MGBaseAdapter setEmptyImage(int emptyImage){
        if(emptyHolder!=null) {
            emptyHolder.getImageView(R.id.ivIcon).setImageResource(emptyImage);
        }
        this.emptyImage = emptyImage;
        return this;
    }
    public MGBaseAdapter setEmptyViewCenter(boolean emptyViewCenter) {
        // Only stored; it takes effect the next time a placeholder is created.
        isEmptyViewCenter = emptyViewCenter;
        return this;
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder{

        ImageView img;
        TextView txt;
        MaterialFancyButton button;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.ivIcon);
            txt = (TextView) itemView.findViewById(R.id.tvMessage);
            button = (MaterialFancyButton) itemView.findViewById(R.id.btn_add);
        }
    }




    /**
     * Generic lookup that returns the found view as whatever View type the caller expects.
     */
    public <V extends View> V findView(View v, int id) {
        return v.findViewById(id);
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (mList != null) {
            size += mList.size();
        }
        // The list size, or 1 for the placeholder when it is empty, e.g. 0 items give 1 and 5
        // items give 5.
        return size == 0 ? 1 : size;
    }


    /**
     * 创建View
     *
     * @param parent     父布局
     * @param mgBaseHolder 基类Holder
     */
    public void onCreateSectionView(ViewGroup parent, MGSimpleHolder mgBaseHolder) {

    }

    public void onCreateView(ViewGroup parent, MGSimpleHolder mgBaseHolder) {

    }

    /**
     * Called from onBindViewHolder only for view type 1.
     */
    public void onBindSectionView(MGSimpleHolder mgBaseHolder, int position) {

    }


    /**
     * 绑定View
     *
     * @param mgBaseHolder 基类Holder
     * @param t          数据实体
     * @param position   当前索引
     */
    public abstract void onBindView(MGSimpleHolder mgBaseHolder, T t, int position);

    /**
     * itemClick fires for data cells. onEmptyClick fires for the placeholder's button and receives
     * that button and the current button text.
     */
    public interface OnItemClickListener<T> {

        void itemClick(T t, int position);

        void onEmptyClick(View view, String buttonText);
    }

    /**
     * Alongside type 0 for data cells and type 1 for section cells bound by onBindSectionView.
     */
    public static final int TYPE_EMPTY = 2;
}
