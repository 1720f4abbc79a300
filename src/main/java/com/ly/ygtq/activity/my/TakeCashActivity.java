/*
 * Runs the cash-out screen. The user picks a good from a three-column grid, sees their coin
 * balance and bound account, and submits a cash-out request for the selected good. Each onResume
 * reloads the goods and balance from the server and refreshes the account row from the app's
 * current user. setBtnStatus(List) then preselects a good and styles the submit button. Grid taps
 * arrive through onItemChecked, which updates the shared selection fields mCheckedGood and
 * mCheckedPos that takeCash later submits. When started with the isguide extra, two guide overlays
 * run one after the other, and pressing back posts a GuidePage6Event.
 */
package com.ly.ygtq.activity.my;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.task.InviteFriendsActivity;
import com.ly.ygtq.adapter.my.GoodListAdapter;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.dialog.CashNoMingeDialog;
import com.ly.ygtq.entity.event.GuidePage6Event;
import com.ly.ygtq.entity.my.CashOutGoodsEntity;
import com.ly.ygtq.entity.my.CashResultEntity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.response.TakeCashResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.DialogUtils;
import com.ly.ygtq.view.MultiLineRadioGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the adapter's checked-change listener, so picking a grid item calls onItemChecked
 * here.
 */
public class TakeCashActivity extends BaseActivity implements MultiLineRadioGroup.OnCheckedChangedListener {

    private static final String TAG = TakeCashActivity.class.getSimpleName();
    /**
     * Used both as the grid's column count and in the item spacing arithmetic, so changing it
     * changes both.
     */
    private static final int SPANCOUNT = 3;
    /**
     * Intent extra key; true turns on the guide overlays and the GuidePage6Event posted on back.
     */
    public static final String PARAM_ISGUIDE = "isguide";

    /**
     * These view fields are filled by TakeCashActivity_ViewBinding and set back to null by its
     * unbind.
     */
    LinearLayout llTxWarnangBox;
    TextView tvTxWarnang;
    RecyclerView rvGoods;

    ImageView ivBindHead;
    TextView tvBindNickName;
    TextView tvTakeCashGoldCoin;
    TextView tvCurrCoin;
    TextView tvBindStatus;
    Button btnTakeCash;

    View llBind;    //绑定提现指引蒙板

    private GoodListAdapter mGoodListAdapter;
    /**
     * Current selection. mCheckedPos must stay the index of mCheckedGood in mData, because the
     * sold-out path writes the good back at that index.
     */
    private CashOutGoodsEntity mCheckedGood;
    private int mCheckedPos;

    /**
     * Snapshot of the current user, taken in onResume. Both setBtnStatus overloads return early
     * when it is null or its coin_now is at most 0, which leaves the button unchanged.
     */
    private UserEntity mUserEntity;

    private boolean isGuide;

    /**
     * Goods list from the last successful getTakeCashInfo response.
     */
    private List<CashOutGoodsEntity> mData;

    @Override
    protected int bindLayout() {
        return R.layout.activity_take_cash;
    }

    @Override
    public String setTitle() {
        return getResources().getString(R.string.take_cash);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Extras are null when the activity is started without any, and isGuide then stays false.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isGuide = bundle.getBoolean(PARAM_ISGUIDE, false);
        }
        ClickEventUtil.event("txjrym");
        // canScrollVertically returns false, so the grid never scrolls vertically by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPANCOUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvGoods.setLayoutManager(gridLayoutManager);
        mGoodListAdapter = new GoodListAdapter();
        mGoodListAdapter.setOnCheckedChangedListener(this);
        rvGoods.setAdapter(mGoodListAdapter);

        // Spacing needs a measured child width, which exists only after layout. Passes that run
        // before any child exists keep the listener registered. Once children exist it is removed,
        // so the decoration is added only once.
        rvGoods.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() { //页面渲染完成之后回调
                if (rvGoods.getChildCount() > 0) {
                    rvGoods.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final View child = rvGoods.getChildAt(0);
                    final int childWidth = child.getWidth();

                    // Worked example: grid width 1080, dp2px(20) = 60, child width 300. Then
                    // freeWidth = 1080 - 60 - 900 = 120, space = 40 and columnSpace = 60 - 40 =
                    // 20.
                    final int freeWidth = rvGoods.getWidth() - ConvertUtils.dp2px(20) - childWidth * SPANCOUNT;
                    final int space = freeWidth / SPANCOUNT;
                    final int columnSpace = freeWidth / 2 - space;

                    rvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int position = parent.getChildAdapterPosition(view);
                            int column = position % SPANCOUNT;    //列
                            // With columnSpace 20, column 0 gets no left offset, column 1 gets 20
                            // and column 2 gets 40.
                            outRect.left = column > 0 ? column * columnSpace : 0;  //列间距
                            // Positions 0 to 2 form the first row and get no top offset; every
                            // later row is pushed down by freeWidth / 2.
                            outRect.top = position > SPANCOUNT - 1 ? freeWidth / 2 : 0;//行间距
                        }
                    });
                    // Forces the grid to lay out again so the newly added decoration takes effect.
                    mGoodListAdapter.notifyDataSetChanged();
                }
            }
        });
        showGuidePage4();
    }

    /**
     * Highlights the goods grid and places layout_guide_5 above it. It runs only as the follow-up
     * when guide 4 is removed. alwaysShow(true) makes it appear every time this is called.
     */
    private void showGuidePage5() {
        //总是显示，直到点击
        RelativeGuide guide = new RelativeGuide(R.layout.layout_guide_5, Gravity.TOP, 10);
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(guide)
                .setOnClickListener(v -> ClickEventUtil.event("tixianshangpinyindaowanc"))
                .build();
        GuidePage guidePage = GuidePage.newInstance().addHighLightWithOptions(rvGoods, HighLight.Shape.ROUND_RECTANGLE, 10, 0, options);
        NewbieGuide.with(this).setLabel("guide5").alwaysShow(true)
                .addGuidePage(guidePage)
                .show();
    }

    /**
     * Runs only in guide mode. It highlights the bind row llBind and places layout_guide_4 below
     * it. Removing this guide chains straight into showGuidePage5.
     */
    private void showGuidePage4() {
        if (!isGuide) {
            return;
        }
        //总是显示，直到点击
        RelativeGuide guide = new RelativeGuide(R.layout.layout_guide_4, Gravity.BOTTOM, 0);
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(guide)
                .setOnClickListener(v -> ClickEventUtil.event("tixianyindaoweixinyindao"))
                .build();
        GuidePage guidePage = GuidePage.newInstance().addHighLightWithOptions(llBind, HighLight.Shape.ROUND_RECTANGLE, 80, 0, options);
        NewbieGuide.with(this).setLabel("guide4").alwaysShow(true)
                .addGuidePage(guidePage)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        isGuide = true;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        showGuidePage5();
                    }
                })
                .show();
    }

    public void goInvite() {
        ClickEventUtil.event("tixianclickyaoqinghaoyou");
        startActivity(InviteFriendsActivity.class);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        // The server data is reloaded on every return to the screen, not just on creation.
        super.onResume();
        getTakeCashInfo();
        mUserEntity = BaseApp.getApp().getCurrentUser();
        if (null != mUserEntity) {
            // An empty open_id shows the unbound state with a link-style label; otherwise the
            // user's avatar is cropped to a circle, with icon_wx as the error fallback. The
            // account row is left as it is when there is no current user.
            if (StringUtils.isEmpty(mUserEntity.getOpen_id())) {
                Glide.with(this).load(R.mipmap.icon_wx).into(ivBindHead);
                tvBindNickName.setText("设置微信账号");
                tvBindStatus.setText("去绑定");
                tvBindStatus.setTextColor(Color.parseColor("#FF3992FA"));
            } else {
                Glide.with(this).load(mUserEntity.getIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_wx)).into(ivBindHead);
                tvBindNickName.setText(mUserEntity.getNick_name());
                tvBindStatus.setText("已绑定");
                tvBindStatus.setTextColor(Color.parseColor("#FF9E9D9D"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted before the activity finishes, and only in guide mode.
        if (isGuide) {
            EventBus.getDefault().post(new GuidePage6Event());
        }
        super.onBackPressed();
    }

    private void getTakeCashInfo() {
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // so the callbacks can touch views directly. Transport errors only show a toast with the
        // exception message.
        ApiService.getInstance(this).apiInterface.getTakeCashInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<TakeCashResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse<TakeCashResponse> response) {
                        // Any code other than 1 takes the success path; a response with code 1
                        // only shows its info text.
                        if (null != response && response.code != 1) {
                            TakeCashResponse.UserInfoBean userInfoBean = response.data.getUser_info();
                            if (null != userInfoBean) {
                                tvCurrCoin.setText(String.valueOf(userInfoBean.getCoin_now()));
                                // Also pushes the new balance into the app-wide store, which the
                                // sold-out path in takeCash reads from.
                                BaseApp.getApp().updateCoinNow(userInfoBean.getCoin_now());
                            }
                            mGoodListAdapter.setData(response.data.getGoods_info());
                            mData = response.data.getGoods_info();
                            // Preselection runs on each reload, so it is reapplied after every
                            // onResume.
                            setBtnStatus(response.data.getGoods_info());
                        } else if (response != null) {
                            ToastUtils.showLong(response.info);
                        }
                    }
                });
    }

    /**
     * Preselects the first good whose button_status is 0 or 1 and enables the button. Example:
     * statuses [2, 1, 0] select index 1 with the button enabled. If no good has status 0 or 1,
     * index 0 is selected with the button disabled. The method does nothing when there is no user,
     * no coins, or a null or empty list.
     */
    private void setBtnStatus(List<CashOutGoodsEntity> list) {
        if (null == mUserEntity || mUserEntity.getCoin_now() <= 0 || null == list || list.size() == 0)
            return;
        for (int i = 0; i < list.size(); i++) {
            CashOutGoodsEntity good = list.get(i);
            if (good.getButton_status() == 0 || good.getButton_status() == 1) {
                mCheckedGood = good;
                mCheckedPos = i;
                setBtnTakeCash(good.getButton_text(), true);
                good.setChecked(true);
                mGoodListAdapter.setData(list);
                mGoodListAdapter.notifyItemChanged(i);
                // The price is shown truncated by the int cast, so 9.9 displays as 9.
                tvTakeCashGoldCoin.setText(String.valueOf((int) good.getPrice()));
                setNote(good);
                return;
            }
        }
        // Fallback used when no good is available: it still shows the first good's price, text and
        // note, but the button is disabled.
        CashOutGoodsEntity good = list.get(0);
        mCheckedGood = good;
        mCheckedPos = 0;
        good.setChecked(true);
        mGoodListAdapter.setData(list);
        mGoodListAdapter.notifyItemChanged(0);
        setBtnTakeCash(good.getButton_text(), false);
        tvTakeCashGoldCoin.setText(String.valueOf((int) list.get(0).getPrice()));
        setNote(list.get(0));
    }

    /**
     * enabled decides both the look and whether the button accepts clicks.
     */
    private void setBtnTakeCash(String text, boolean enabled) {
        btnTakeCash.setText(text);
        // Enabled uses white text on btn_take_cash; disabled uses grey text on btn_login_mobile.
        // This matches the styling in setBtnStatus(CashOutGoodsEntity).
        if (enabled) {
            btnTakeCash.setTextColor(getResources().getColor(R.color.white));
            btnTakeCash.setBackgroundResource(R.drawable.btn_take_cash);
        } else {
            btnTakeCash.setTextColor(getResources().getColor(R.color._929292));
            btnTakeCash.setBackgroundResource(R.drawable.btn_login_mobile);
        }
        btnTakeCash.setEnabled(enabled);
    }

    private void setNote(CashOutGoodsEntity good) {
        // Notes are rendered as HTML. A null or empty value hides the whole warning box, so a
        // previous good's note is not left showing.
        String notes = good.getNotes();
        if (!TextUtils.isEmpty(notes)) {
            llTxWarnangBox.setVisibility(View.VISIBLE);
            tvTxWarnang.setText(Html.fromHtml(notes));
        } else
            llTxWarnangBox.setVisibility(View.GONE);
    }

    /**
     * Restyles only the button and the note for a good picked by the user; the caller has already
     * updated the selection fields. With no user or no coins, neither the button nor the note
     * changes.
     */
    private void setBtnStatus(CashOutGoodsEntity good) {
        if (null == mUserEntity || mUserEntity.getCoin_now() <= 0)
            return;
        if (null == good) return;
        if (good.getButton_status() == 0 || good.getButton_status() == 1) {
            btnTakeCash.setText(good.getButton_text());
            btnTakeCash.setTextColor(getResources().getColor(R.color.white));
            btnTakeCash.setBackgroundResource(R.drawable.btn_take_cash);
            btnTakeCash.setEnabled(true);
        } else {
            btnTakeCash.setText(good.getButton_text());
            btnTakeCash.setTextColor(getResources().getColor(R.color._929292));
            btnTakeCash.setBackgroundResource(R.drawable.btn_login_mobile);
            btnTakeCash.setEnabled(false);
        }
        setNote(good);
    }

    @Override
    public void onItemChecked(MultiLineRadioGroup radioGroup, int checkedPosition, CashOutGoodsEntity checkedGood, boolean isChecked) {
        // The event name embeds the 1-based position, so position 0 sends "txsp1dj".
        ClickEventUtil.event("txsp" + (checkedPosition + 1) + "dj");
        mCheckedGood = checkedGood;
        mCheckedPos = checkedPosition;
        tvTakeCashGoldCoin.setText(String.valueOf((int) checkedGood.getPrice()));
        setBtnStatus(checkedGood);
    }

    /**
     * Maps a cash-apply result code to a confirm dialog. Code 1 only shows a toast. Nothing is
     * shown once the activity is finishing.
     */
    private void showDialog(int code, String info) {
        if (isFinishing()) {
            return;
        }
        // Codes 2 and 3 keep the default "去绑定" button. Unknown codes show the server's info text
        // with the "查看订单" label.
        String right = "去绑定", msg = "";
        switch (code) {
            case 0:
                ClickEventUtil.event("txcfsqtc");
                msg = "提现申请提交成功";
                right = "查看订单";
                break;
            case 1:
                ToastUtils.showLong(info);
                return;
            case 2:
                msg = "为了您的帐户安全，请先绑定手机号";
                break;
            case 3:
                msg = "为了您的帐户安全，请先绑定微信";
                break;
            case 4:
                msg = "为了您的帐户安全，请先实名认证";
                right = "去认证";
                break;
            default:
                msg = info;
                right = "查看订单";
                break;
        }
        // The confirm handler opens records for code 0, mobile binding for code 2, and real-name
        // certification for codes 3 and 4; other codes just close the dialog. The cancel handler
        // reloads the screen data only after a successful submission.
        DialogUtils.getConfirmDialog(this, msg, right, (dialog, which) -> {
            ClickEventUtil.event("txsqtcdqd");
            switch (code) {
                case 0:
                    ClickEventUtil.event("txsqtcdck");
                    startActivity(TakeCashRecordsActivity.class);
                    break;
                case 2:
                    startActivity(BindMobileActivity.class);
                    break;
                case 3:
                case 4:
                    jumpRealNameCertification();
                    break;
            }
        }, (dialog, which) -> {
            ClickEventUtil.event("txsbtcdj");
            if (code == 0) {
                getTakeCashInfo();
            }
        }).create().show();

    }

    /**
     * Receives clicks from four views wired in TakeCashActivity_ViewBinding; the bind-status text
     * and its arrow both lead to real-name certification.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_take_cash:
                ClickEventUtil.event("txljtxdj");
                takeCash();
                break;
            case R.id.tv_take_cash_records://提现记录
                startActivity(TakeCashRecordsActivity.class);
                break;
            case R.id.tv_bind_status:
            case R.id.iv_bind_arrow:
                jumpRealNameCertification();
                break;
        }
    }

    private void jumpRealNameCertification() {
        startActivity(RealNameCertificationActivity.class);
    }

    private void takeCash() {
        if (!verify())
            return;
        // Nothing is sent until a good is selected, either by preselection after a reload or by a
        // grid tap.
        if (null == mCheckedGood) return;
        ApiService.getInstance(this).apiInterface.cashApply(mCheckedGood.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<CashResultEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse<CashResultEntity> response) {
                        // Success-path codes also need non-null data. Code 5 gets its own dialog,
                        // and every other code goes to showDialog.
                        if (null != response && response.code != 1 && null != response.data) {
                            if (response.code == 5) {   //提示非明个号购买，更新按钮状态，更新金币
                                CashNoMingeDialog dialog =
                                        new CashNoMingeDialog(TakeCashActivity.this
                                                , String.valueOf(response.data.getLimit_number())
                                                , response.data.getCoin() + "金币");
                                dialog.setOnClickListener(view -> {
                                    if (null != mCheckedGood) {
                                        // Status 3 is neither 0 nor 1, so selecting this good
                                        // again later keeps the button disabled via
                                        // setBtnStatus(CashOutGoodsEntity).
                                        mCheckedGood.setButton_status(3);
                                        mCheckedGood.setButton_text("已售罄");
                                        mData.set(mCheckedPos, mCheckedGood);
                                        mGoodListAdapter.notifyItemChanged(mCheckedPos);
                                    }
                                    setBtnTakeCash("已售罄", false);
                                    // The returned coin is added to the stored balance. For
                                    // example, a balance of 100 with a refund of 30 shows and
                                    // stores 130.
                                    int coinNow = BaseApp.getApp().getCurrentUser().getCoin_now() + response.data.getCoin();
                                    tvCurrCoin.setText(String.valueOf(coinNow));
                                    BaseApp.getApp().updateCoinNow(coinNow);
                                    dialog.dismiss();
                                });
                                dialog.show();
                            } else
                                showDialog(response.code, response.info);
                        } else if (response != null) {
                            ToastUtils.showLong(response.info);
                        }
                    }
                });
    }

    private boolean verify() {
        return true;
    }
}
