/*
 * Renders a list of SettingInfo.SettingBean rows in five layout styles, with one view holder class
 * per style. getItemViewType returns each bean's style value, and onCreateViewHolder matches that
 * value to pick the holder. Every row view gets this adapter as its click listener, and
 * onBindViewHolder stores the row's position in the view tag, so onClick can pass that position to
 * the registered SettingItemClickListener. Normal rows take their title, tips, icons and colors
 * from the bean. The Top row reads the avatar and nickname from AccountManager each time it is
 * bound, so rebinding it shows the current account.
 */
package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.pig.bean.SettingInfo;
import com.pelraria.busniess.pig.utils.CoinImageGetter;
import com.pelraria.busniess.pig.utils.InputLengthFilter;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class CommonSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * Height in pixels of Blank spacer rows, read once from dp_4 in the constructor.
     */
    private int spacerHeight;

    public class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class TopViewHolder extends RecyclerView.ViewHolder {

        public ImageView portraitView;// 个人肖像
        public TextView titleView;// 个人独特称号

        public TopViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            portraitView = (ImageView) itemView.findViewById(R.id.iv_personal_portrait);
        }
    }


    public class EditViewHolder extends RecyclerView.ViewHolder {

        public EditText editText;


        /**
         * Limits input with InputLengthFilter(200). On touch down it forwards the row view to the
         * adapter's onClick, so touching the EditText still reports the row's position. Returning
         * false lets the EditText handle the touch itself as well.
         */
        public EditViewHolder(final View itemView) {
            super(itemView);
            editText = (EditText) itemView.findViewById(R.id.et_content);
            InputFilter[] filters = {new InputLengthFilter(200)   };
            editText.setFilters(filters);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        CommonSettingAdapter.this.onClick(itemView);
                    }
                    return false;
                }
            });
        }

    }




    public class DividerViewHolder extends RecyclerView.ViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class NormalViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView tipsView;
        public ImageView leftIcon;
        public ImageView rightIcon;

        public NormalViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
            leftIcon = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_right_icon);

        }
    }

    public interface SettingItemClickListener {
        void onItemClick(View v, int position);
    }


    private List<SettingInfo.SettingBean> settingBeans = new ArrayList<>();
    private SettingItemClickListener itemClickListener = null;

    private Context context;

    public CommonSettingAdapter(Context context) {
        this.context = context;
        spacerHeight = this.context.getResources().getDimensionPixelSize(R.dimen.dp_4);
    }


    /**
     * Appends without clearing the old beans, then rebinds every row.
     */
    public void addSettingBeans(List<SettingInfo.SettingBean> data) {
        settingBeans.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // The position is the Integer tag set in onBindViewHolder, so a view must have been bound
        // before a click can be reported.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }


    public void setItemClickListener(SettingItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * color is a color resource id applied through setBackgroundResource; the spacer fills the
     * parent's width at the given pixel height.
     */
    private View createSpacerView(int height, int color) {
        View spacer = new View(context);
        spacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        spacer.setBackgroundResource(color);
        return spacer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Each branch matches the integer that getItemViewType returned for the bean's style.
        if (viewType == SettingInfo.SettingLayoutStyle.Blank.getValue()) {
            view = createSpacerView(spacerHeight, R.color.white);
            holder = new BlankViewHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Divider.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line, parent, false);
            holder = new DividerViewHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Normal.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_normal, parent, false);
            holder = new NormalViewHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Top.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_top, parent, false);
            holder = new TopViewHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Edit.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_edit, parent, false);
            holder = new EditViewHolder(view);
        }
        // Every row, including dividers and spacers, reports clicks; the listener decides which
        // tags it acts on.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the style's integer value, which onCreateViewHolder compares against to choose
        // the holder class.
        return settingBeans.get(position).getSettingLayoutStyle().getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingInfo.SettingBean settingBean = settingBeans.get(position);
        if (settingBean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Normal) {
            NormalViewHolder normalViewHolder = ((NormalViewHolder) holder);
            // Title and tips are parsed as HTML, and a null value is shown as empty text.
            normalViewHolder.titleView.setText(Html.fromHtml(settingBean.getTitle() == null ? "" : settingBean.getTitle()));
            normalViewHolder.tipsView.setText(Html.fromHtml(settingBean.getTips() == null ? "" : settingBean.getTips()));
            // A resource id of 0 means no icon. The right icon is then hidden with INVISIBLE, so
            // it keeps its space, and the left icon's drawable is cleared.
            if (settingBean.getRightRes() != 0) {
                normalViewHolder.rightIcon.setVisibility(View.VISIBLE);
                normalViewHolder.rightIcon.setImageResource(settingBean.getRightRes());
            } else {
                normalViewHolder.rightIcon.setVisibility(View.INVISIBLE);
            }
            if (settingBean.getLeftRes() != 0) {
                normalViewHolder.leftIcon.setImageResource(settingBean.getLeftRes());
            } else {
                normalViewHolder.leftIcon.setImageDrawable(null);
            }
            // A color of 0 means the bean sets none, and the title and the tips each fall back to
            // the fixed color 0xff914e00.
            if (settingBean.getTitleColor() != 0) {
                normalViewHolder.titleView.setTextColor(settingBean.getTitleColor());
            } else {
                normalViewHolder.titleView.setTextColor(0xff914e00);
            }

            if (settingBean.getTitleTipsColor() != 0) {
                normalViewHolder.tipsView.setTextColor(settingBean.getTitleTipsColor());
            } else {
                normalViewHolder.tipsView.setTextColor(0xff914e00);
            }
        } else if (settingBean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Top) {
            TopViewHolder topViewHolder = ((TopViewHolder) holder);
            AccountManager mAccountManager = AccountManager.getInstance(context);
            String url = mAccountManager.getAvatarUrl();

            ImageLoader.loadWithPlaceholder((Activity) context, topViewHolder.portraitView, url, R.drawable.ic_default_head);
            String nickname = mAccountManager.getNickname();
            // The nickname is parsed as HTML, and CoinImageGetter(14) supplies the drawables for
            // any img tags in it.
            topViewHolder.titleView.setText(Html.fromHtml(nickname, null, new CoinImageGetter(14)));
        }


        // Every style stores its position as the tag, which onClick reads.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return settingBeans.size();
    }


    /**
     * Lets the click listener map the position it receives back to the bean and its tag.
     */
    public SettingInfo.SettingBean getSettingBean(int position) {
        return settingBeans.get(position);
    }


}
