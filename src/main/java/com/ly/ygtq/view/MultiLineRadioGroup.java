/*
 * Lays out one inflated RadioButton per CashOutGoodsEntity in a fixed grid of three columns and
 * tracks checks in single- or multi-choice mode. Each button carries its position and its entity
 * as view tags, and viewList, childValues and those tags must stay aligned; setChildValues,
 * append, insert and remove all keep them in step. In single mode, clicks go through onClick,
 * which unchecks the button recorded in mLastCheckedPosition before notifying the listener.
 * onMeasure forces each button to a third of the usable width and derives the height from the row
 * count; onLayout places buttons by index. The placement is redone only when the bounds changed or
 * forceLayout was set.
 */
package com.ly.ygtq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ly.ygtq.R;
import com.ly.ygtq.entity.my.CashOutGoodsEntity;
import com.tortelix.jhsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多列RadioGroup
 */
public class MultiLineRadioGroup<T> extends ViewGroup implements View.OnClickListener {
    /**
     * Set by every structural change so the next onLayout repositions children even when the
     * group's bounds did not change; cleared once they are placed.
     */
    private boolean forceLayout;
    public final int LEFT = 1, CENTER = 0, RIGHT = 2;
    private int childMarginHorizontal = 0;// 子布局在水平上的margin值
    private int childMarginVertical = 0;// 子布局在垂直方向上的margin值

    private int childResId = 0;// 资源布局ID

    /**
     * Reassigned from getChildCount() in onMeasure and onLayout, and adjusted by the list
     * operations; append uses it as the next index, so it must equal viewList.size().
     */
    private int childCount = 0;// 子View个数
    private boolean singleChoice = false;// 是否单选
    /**
     * -1 means no button is recorded; insert and remove shift it so it keeps pointing at the same
     * button.
     */
    private int mLastCheckedPosition = -1; // 上次选中的下标
    private int gravity = LEFT;// 文本在文本框中的摆放位置，默认左对齐
    private List<RadioButton> viewList = new ArrayList<RadioButton>();// 存放子布局的List

    private List<CashOutGoodsEntity> childValues = new ArrayList<>();// 子布局文本内容数据

    private OnCheckedChangedListener listener;

    /**
     * View.setTag(int, Object) requires keys that are resource ids, hence ids rather than plain
     * constants.
     */
    private static final int KEY_INDEX = R.id.key_goodindex;
    private static final int KEY_ITEM = R.id.key_gooditem;

    /**
     * onMeasure skips this child when overwriting widths, so the size set in
     * setFirstChildFullWidth survives.
     */
    private View fullWidthChild;// setFirstChildFullWidth设为整行宽的子View

    private int mX = 0;
    private int mY = 0;
    private static final int COL_NUM = 3;

    public interface OnCheckedChangedListener {
        public void onItemChecked(MultiLineRadioGroup group, int position,
                                  CashOutGoodsEntity item, boolean isChecked);
    }

    public MultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        // 获取在指定XML中定义的属性，即attr.xml中定义的styleable
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MultiLineRadioGroup);
        // 获取它的attribute，并保存在它的相应变量中
        childMarginHorizontal = a.getDimensionPixelSize(R.styleable.MultiLineRadioGroup_child_margin_horizontal, 15);
        // The defaults are raw pixels: 15 horizontally and 5 vertically when the attributes are
        // absent.
        childMarginVertical = a.getDimensionPixelSize(R.styleable.MultiLineRadioGroup_child_margin_vertical, 5);
        childResId = a.getResourceId(R.styleable.MultiLineRadioGroup_child_layout, 0);
        // Single choice is the default when the attribute is not given.
        singleChoice = a.getBoolean(R.styleable.MultiLineRadioGroup_single_choice, true);
        gravity = a.getInt(R.styleable.MultiLineRadioGroup_content_gravity, LEFT);

        // 子布局不能为空
        if (childResId == 0) {
            // Fails construction early, because getChild inflates this layout for every item.
            throw new RuntimeException(
                    "The attr 'child_layout' must be specified!");
        }

        // At construction childCount is still 0, so this returns at once; buttons arrive later
        // through setChildValues, append or insert.
        initChildText();
        a.recycle();// 回收资源，这一步一定要加上
    }

    /**
     * 在子View中添加新的Text值
     */
    private void initChildText() {
        Log.i("Mu", "initChildText:" + childCount);
        if (childCount <= 0) {
            Log.d("tag", "childCount is 0");
            return;
        }
        // Creates one button per entry, up to childCount, which setChildValues makes equal to the
        // list size.
        boolean isList = childValues != null && childValues.size() > 0;
        if (!isList) return;
        for (int i = 0; i < childCount; i++) {
            RadioButton view = getChild();
            view.setSingleLine(false);
            view.setMaxLines(4);
            // 依次添加子View，并添加文本内容
            viewList.add(view);
            addView(view);
            if (isList && i < childValues.size()) {
                CashOutGoodsEntity temp = childValues.get(i);
                if (!TextUtils.isEmpty(temp.getShow_mark_text())) {
                    // A non-empty mark text switches the button to the alternate background.
                    view.setBackground(getContext().getResources().getDrawable(R.drawable.radio_cash_can));
                }
                // The name is rendered as HTML here, whereas append and insert set it as plain
                // text.
                view.setText(Html.fromHtml(temp.getGood_name()));
                // The index tag must equal the button's position in viewList, because onClick and
                // the check state rely on it.
                view.setTag(KEY_INDEX, i);
                view.setTag(KEY_ITEM, temp);
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 若再次添加新元素，需要调用此方法
     */
    public void setChildValues(List<CashOutGoodsEntity> childValues) {
        // The passed list is kept as is, not copied, so later append, insert and remove calls
        // change the caller's list; a null list throws at size().
        forceLayout = true;
        this.childValues = childValues;
        this.childCount = childValues.size();
        // Old buttons and the recorded check are dropped only when some existed, so the first fill
        // skips this.
        if (viewList.size() > 0) {
            viewList.clear();
            removeAllViews();
            mLastCheckedPosition = -1;
            invalidate();
        }
        // 再次加载子View
        initChildText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure supplies getMeasuredWidth() from the width spec; with no children that
        // measurement is kept as is.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 若没有子View则直接返回
        childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }
        // 获取子View的数量以及行数
        childCount = getChildCount();
        // Rows round up: 7 children give 7/3 = 2 plus 1 for the remainder, so 3 rows.
        int lineCnt = childCount / COL_NUM + (childCount % COL_NUM > 0 ? 1 : 0);
        int childHeight = 0;
        // 遍历所有子View来设置该ViewGroup的measuredWidth和measuredHeight
        for (int i = 0; i < childCount; i++) {
            // Each child is measured with its current params before its width is overwritten, so
            // the new width applies on the next measure pass, which setLayoutParams requests. For
            // example, a width of 600 with a margin of 15 gives (600 - 30) / 3 = 190.
            View child = getChildAt(i);
            // 对子View进行测量操作
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 获取LayoutParams对象
            LayoutParams lp = child.getLayoutParams();
            // 设置子View的宽度（setFirstChildFullWidth设过的子View保持其宽度）
            if (child != fullWidthChild)
                lp.width = (getMeasuredWidth() - (childMarginHorizontal * 2)) / COL_NUM;
            // 将LayoutParams对象设置给子View
            child.setLayoutParams(lp);
            // 获取子View的高度
            childHeight = child.getMeasuredHeight();
        }
        // 此容器的高度等于各行高度与行间距之和
        int height = childHeight * lineCnt + (childMarginVertical * (lineCnt - 1));
        // 测量ViewGroup
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The column is i % 3 and the row is i / 3, so for i = 4, a width of 190, a margin of 15
        // and a height of 100, left is 205 and top is 105.
        if (changed || forceLayout) {
            // 遍历所有child并摆放它们的位置
            childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // 获取View的left坐标
                int mLeft = (i % COL_NUM)
                        * child.getMeasuredWidth()
                        + (i % COL_NUM)
                        * childMarginHorizontal;
                // 获取View的top坐标
                int mTop = (i / COL_NUM)
                        * child.getMeasuredHeight()
                        + (i / COL_NUM) * childMarginVertical;
                // 摆放子View
                child.layout(mLeft, mTop, mLeft + child.getMeasuredWidth(), mTop
                        + child.getMeasuredHeight());
            }
            forceLayout = false;
        } else Log.d("tag", "onLayout:unChanged");

    }

    @Override
    public void onClick(View v) {
        // Any exception, such as one from unboxing a missing index tag, is printed and the click
        // is ignored.
        try {
            if (singleChoice) {
                //单选模式下
                int index = (int) v.getTag(KEY_INDEX);
                // CompoundButton.performClick toggles the button before calling this listener, so
                // this reads the new state.
                boolean isChecked = ((RadioButton) v).isChecked();
                // Unchecks the previously recorded button so that only one stays checked; clicking
                // the same button again leaves it alone.
                if (mLastCheckedPosition != -1 && (mLastCheckedPosition != index)) {
                    viewList.get(mLastCheckedPosition).setChecked(false);
                }
                if (isChecked) {
                    mLastCheckedPosition = index;
                } else {
                    mLastCheckedPosition = -1;
                }
                if (listener != null) {
                    listener.onItemChecked(this, index, (CashOutGoodsEntity) v.getTag(KEY_ITEM), isChecked);
                }
            } else {
                //多选模式下
                int index = (int) v.getTag(KEY_INDEX);
                boolean isChecked = ((RadioButton) v).isChecked();
                if (listener != null) {
                    listener.onItemChecked(this, index, (CashOutGoodsEntity) v.getTag(KEY_ITEM), isChecked);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中
     */
    public boolean setItemChecked(int position) {
        // Out-of-range positions return false without touching the check state or the listener.
        if (position < 0 || position >= viewList.size()) {
            return false;
        } else {
            if (singleChoice) {
                // Re-selecting the recorded position returns true without notifying the listener
                // again; multi-choice mode always re-checks and notifies.
                if (position == mLastCheckedPosition) {
                    return true;
                }
                if (mLastCheckedPosition >= 0 && mLastCheckedPosition < viewList.size()) {
                    viewList.get(mLastCheckedPosition).setChecked(false);
                }
                mLastCheckedPosition = position;
            }
            RadioButton checkedView = viewList.get(position);
            checkedView.setChecked(true);
            if (listener != null) {
                listener.onItemChecked(this, position, (CashOutGoodsEntity) checkedView.getTag(KEY_ITEM), true);
            }
            return true;
        }
    }

    /**
     * 设置文字显示位置
     *
     * @param gravity 0(CENTER)/1(LEFT)/2(RIGHT)
     */
    public void setGravity(int gravity) {
        // Only stores the value and forces a layout pass.
        this.gravity = gravity;
        forceLayout = true;
        requestLayout();
    }

    public boolean isSingleChoice() {
        return singleChoice;
    }

    /**
     * 选择模式
     */
    public void setChoiceMode(boolean singleChoice) {
        // Resetting the index first makes getCheckedValues and clearChecked scan every button
        // instead of trusting a stale index.
        this.singleChoice = singleChoice;
        // The checked buttons decide; an index left from an earlier single-choice run does not.
        mLastCheckedPosition = -1;
        // Going to single choice with more than one button checked clears them all.
        if (this.singleChoice && getCheckedValues().size() > 1) {
            //多选变单选，取消所有选中
            clearChecked();
        }
        // With the index at -1, getCheckedItems scans the buttons, so a single checked button
        // becomes the recorded one; it returns null when none is checked.
        if (this.singleChoice && getCheckedItems() != null) {
            mLastCheckedPosition = getCheckedItems()[0];
        }
    }

    /**
     * 获取所有选中值索引
     *
     * @return int数组
     */
    public int[] getCheckedItems() {
        // Single choice answers from the recorded index alone, without scanning the buttons.
        if (singleChoice) {
            if (mLastCheckedPosition >= 0 && mLastCheckedPosition < viewList.size()) {
                return new int[]{mLastCheckedPosition};
            }
        }
        // SparseIntArray keeps its keys sorted, so the result is ascending, e.g. checks on 4 and 0
        // give {0, 4}.
        SparseIntArray array = new SparseIntArray();
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.get(i).isChecked()) {
                array.put(i, i);
            }
        }
        if (array.size() == 0) {
            // Returns null rather than an empty array when nothing is checked.
            return null;
        }
        int[] lastCheckedPositions = new int[array.size()];
        for (int i = 0; i < array.size(); i++) {
            lastCheckedPositions[i] = array.keyAt(i);
        }
        return lastCheckedPositions;
    }

    /**
     * 获取所有选中值文本
     *
     * @return String集合
     */
    public List<String> getCheckedValues() {
        // Unlike getCheckedItems, this returns an empty list when nothing is checked.
        List<String> result = new ArrayList<>();
        if (singleChoice) {
            if (mLastCheckedPosition >= 0 && mLastCheckedPosition < viewList.size()) {
                result.add(viewList.get(mLastCheckedPosition).getText().toString());
                return result;
            }
        }
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.get(i).isChecked()) {
                result.add(viewList.get(i).getText().toString());
            }
        }
        return result;
    }

    /**
     * 追加值
     */
    public int append(CashOutGoodsEntity item) {
        // The new button goes last with index childCount, and that index is returned; e.g. with 5
        // items it gets 5.
        RadioButton view = getChild();
        if (!TextUtils.isEmpty(item.getShow_mark_text())) {
            view.setBackground(getContext().getResources().getDrawable(R.drawable.radio_cash_can));
        }
        view.setText(item.getGood_name());
        view.setTag(KEY_INDEX, childCount);
        view.setTag(KEY_ITEM, item);
        view.setOnClickListener(this);
        // 依次添加子View，并添加文本内容
        viewList.add(view);
        addView(view);
        childValues.add(item);
        childCount = childCount + 1;
        forceLayout = true;
        postInvalidate();
        return childCount - 1;
    }

    public void addAll(List<CashOutGoodsEntity> list) {
        if (list != null && list.size() > 0) {
            for (CashOutGoodsEntity item : list) {
                append(item);
            }
        }
    }

    /**
     * 删除某目标值
     *
     * @param pos 索引
     */
    public boolean remove(int pos) {
        // Out-of-range positions return false and change nothing.
        if (pos < 0 || pos >= viewList.size()) {
            return false;
        } else {
            //删除视图
            RadioButton temp = viewList.remove(pos);
            removeView(temp);
            //删除数据值
            childValues.remove(temp.getTag(KEY_ITEM));
            //更新索引
            childCount = childCount - 1;
            forceLayout = true;
            // If position 5 is checked, removing 2 moves the record to 4, and removing 5 clears it
            // to -1.
            if (pos <= mLastCheckedPosition) {
                if (mLastCheckedPosition == pos) {
                    mLastCheckedPosition = -1;
                } else {
                    mLastCheckedPosition = mLastCheckedPosition - 1;
                }
            }
            // Buttons after the removed one move down one place, so their index tags are
            // renumbered to match.
            for (int i = pos; i < viewList.size(); i++) {
                viewList.get(i).setTag(KEY_INDEX, i); //实现从pos之后的内容全部前移一位
            }
            postInvalidate();
            return true;
        }
    }

    public void removeAll() {
        mLastCheckedPosition = -1;
        // Always removes the first button, once per child, so each call needs no reindexing beyond
        // what remains.
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            remove(0);
        }
    }

    public boolean insert(int pos, CashOutGoodsEntity t) {
        // pos may equal the size, which places the new button at the end.
        if (pos < 0 || pos > viewList.size()) {
            return false;
        } else {
            RadioButton view = getChild();
            if (!TextUtils.isEmpty(t.getShow_mark_text())) {
                view.setBackground(getContext().getResources().getDrawable(R.drawable.radio_cash_can));
            }
            view.setText(t.getGood_name());
            view.setTag(KEY_INDEX, pos);
            view.setTag(KEY_ITEM, t);
            view.setOnClickListener(this);
            // 依次添加子View，并添加文本内容
            viewList.add(pos, view);
            addView(view, pos);
            childValues.add(pos, t);
            childCount = childCount + 1;
            forceLayout = true;
            // A check at or after the insertion point moves up one, e.g. a check on 3 with an
            // insert at 1 becomes 4.
            if (pos <= mLastCheckedPosition) {
                mLastCheckedPosition = mLastCheckedPosition + 1;
            }
            // Renumbers the new button and every later one to match its position.
            for (int i = pos; i < viewList.size(); i++) {
                viewList.get(i).setTag(KEY_INDEX, i); //实现从pos之后的内容全部后移一位
            }
            postInvalidate();
            return true;
        }
    }

    public void setFirstChildFullWidth() {
        // Only the first button is widened, to the screen width minus both margins and 40 dp high.
        if (viewList.size() == 0) return;
        LayoutParams lp = viewList.get(0).getLayoutParams();
        // 设置子View的宽度
        lp.width = ScreenUtils.getScreenWidth(getContext()) - (childMarginHorizontal * 2);
        // 设置子View的高度
        lp.height = ScreenUtils.dip2px(getContext()  , 40);
        fullWidthChild = viewList.get(0);
        forceLayout = true;
        requestLayout();
    }

    /**
     * 获取子布局
     */
    private RadioButton getChild() {
        // Inflating with this parent but not attaching gives the button layout params from this
        // group without adding it; callers add it themselves.
        View view = LayoutInflater.from(getContext()).inflate(childResId, this, false);

        if (view instanceof RadioButton) {
            return (RadioButton) view;
        } else {
            throw new RuntimeException(
                    "The attr child_layout's root must be a RadioButton!");
        }
    }

    /**
     * 清除所有选中
     */
    public void clearChecked() {
        // Single choice unchecks only the recorded button; when nothing is recorded it falls
        // through to scanning all buttons.
        if (singleChoice) {
            if (mLastCheckedPosition >= 0 && mLastCheckedPosition < viewList.size()) {
                viewList.get(mLastCheckedPosition).setChecked(false);
                mLastCheckedPosition = -1;
                return;
            }
        }
        for (RadioButton temp : viewList) {
            if (temp.isChecked()) {
                temp.setChecked(false);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the enabled state to every button so they stop or resume reacting to clicks with
        // the group.
        if (viewList != null && viewList.size() > 0) {
            for (View child : viewList) {
                child.setEnabled(enabled);
            }
        }
    }
}
