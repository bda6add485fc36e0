/*
 * Runs the driver's fare-collection screen at the end of a trip. It shows the order header and
 * swaps the footer among four layouts by `receivestate`: 0 picks a method, 1 takes the meter
 * amount for cash or network pay, 2 waits for payment or a cash confirmation, and 3 is for QR-code
 * collection. Each confirmation goes through `commitCarStatus`, which posts the pay status to the
 * server. On success it marks the car empty, tells the TCP side to resume taking orders, and then
 * finishes, moves to the waiting footer or shows a points dialog. A push broadcast for a completed
 * payment shows the amount and method and closes the QR screen. Amounts are held in yuan for
 * display and sent to the server in fen.
 */
package com.alleno.driver.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.driver.API.UserNet;
import com.alleno.driver.API.retrofit.RetryExceptionFunc;
import com.alleno.driver.R;
import com.alleno.driver.TCPReceiver.BroadcastCode;
import com.alleno.driver.TCPReceiver.PushReceiver;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.TCPService.CarConstants;
import com.alleno.driver.TCPService.Parsing;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.BeanOrderDetail;
import com.alleno.driver.model.DriveInfo;
import com.alleno.driver.model.ResultInfo;
import com.alleno.driver.model.tcp.TBeanPaySuccess;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.tools.Tools;
import com.alleno.driver.tools.UrlUtil;
import com.alleno.driver.view.ReceiveMoneyDialog;
import com.alleno.driver.view.TipDialog;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.tencent.bugly.crashreport.CrashReport;
import com.vise.log.ViseLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.List;

/**
 * State shared across the click handlers: `price` (yuan), `mTipInt` (whole yuan), `paymodel0` and
 * `receivestate`, plus footer view fields that `setUI` rebinds each time it swaps a layout.
 */
public class ReceiveMoneyActivity extends BaseActivityCJ implements View.OnClickListener  {

    /**
     * Intent extra key for the `Serializable` `BeanOrderDetail`; `initialize` also reads the
     * `driverid`, `receivestate` and `pay` extras.
     */
    public static final String KEY_ORDER_DETAIL = "key_order_detail";
    @BindView(R.id.tv_head_start)
    TextView tv_HeadStart;
    @BindView(R.id.tv_head_end)
    TextView tv_HeadEnd;
    @BindView(R.id.imgv_head_phone)
    ImageView imgv_HeadPhone;
    @BindView(R.id.tv_head_name)
    TextView tv_HeadName;
    @BindView(R.id.tv_head_time)
    TextView tv_HeadTime;
    @BindView(R.id.tv_typeOrder)
    TextView tv_typeOrder;
    private LinearLayout mLinearLayout;
    private View mFootView;
    /**
     * Selects the footer in `setUI`: 0 method choice, 1 meter entry, 2 waiting/cash confirm, 3 QR
     * code; it is also logged on every key press.
     */
    private int receivestate = 0;//0:选择收款方式
    /**
     * Starts as the order money divided by 100, and is overwritten by the meter entry in state 1
     * before any commit sends it back multiplied by 100.
     */
    private double price = 0;
    private SpeechSynthesizer mTts;
    /**
     * Read from the `pay` extra; when false, the waiting footer hides `ll_change`.
     */
    private boolean ispay = false;
    /**
     * Created with the activity on the main thread, so the delayed dialog close runs there;
     * `onDestroy` clears it.
     */
    private Handler handler = new Handler();

    private UserNet mUserNet;
    private BeanOrderDetail mBeanOrderDetail;
    /**
     * Tip in whole yuan from integer division of fen, and sent back times 100, so a fraction is
     * lost: "250" becomes 2 and is sent as "200".
     */
    private int mTipInt;
    /**
     * Reused for each confirmation; the listener lambdas dismiss through this field, so they act
     * on whichever dialog was created last.
     */
    private TipDialog mTipDialog;
    private String driverid;
    private ReceiveMoneyDialog mreceiveDialog;

    //计价器在线收款
    private TextView tv_pricexf;
    private EditText et_price;
    private TextView tv_priceall;
    private LinearLayout ll_moneytip;
    //扫码收款显示
    private TextView tv_qrcode;

    //收款方式选择
    private TextView tv_netpay;//网络
    private TextView tv_crashpay;//现金
    private TextView tv_Qrcodepay;//扫码
    /**
     * Set by the method buttons: 1 for cash, 2 for network. The state-1 confirm button acts only
     * on these two values, so while it is still 0 that button does nothing.
     */
    private int paymodel0;
    //确定返回
    private TextView tv_foot_back0;
    private TextView tv_foot_netpay;
    //扫码收款返回
    private TextView tv_foot_backpay;
    private TextView tv_foot_payok;
    //dialog是否现金收款
    private TextView tv_foot_change;
    //关闭页面
    private TextView tv_foot_continue;
    //现金金额显示
    private TextView tv_price;
    private TextView tv_changemoney;
    private LinearLayout ll_change;
    //金额取整（分）
    private DecimalFormat df;

    @Override
    public void findView() {
        // The `@BindView` fields stay null until this binds them; `initialize` writes to the
        // header views.
        ButterKnife.bind(this);
        //设置当前场景为收款
        CrashReport.setUserSceneTag(this,5);
        df = new DecimalFormat("#");
    }

    @Override
    public void initialize() {
        mTitleBar.setTitleString("收  款");
        // The id comes from the launching intent when present, otherwise from the cached session.
        driverid = getIntent().getStringExtra("driverid");
        if (driverid==null){
            driverid = CacheData.getInstance().getDriverid();
        }
        // Keeps the display awake while the driver collects payment.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mUserNet = createNetService(UserNet.class);
        // Optional; when absent, no header, totals or footer are set up, and no payment action can
        // be reached.
        mBeanOrderDetail = (BeanOrderDetail) getIntent().getSerializableExtra(KEY_ORDER_DETAIL);
        if (mBeanOrderDetail!=null){
            tv_HeadStart.setText(mBeanOrderDetail.getOrigin());
            tv_HeadEnd.setText(mBeanOrderDetail.getDestination());

            // A passenger name that arrives as the literal text "null" is shown as anonymous.
            if ("null".equals(mBeanOrderDetail.getPassengername())){
                tv_HeadName.setText("匿名");
            }else {
                tv_HeadName.setText(mBeanOrderDetail.getPassengername());
            }
            // The order amount arrives in fen and is shown in yuan, e.g. "2350" becomes 23.5. The
            // tip uses integer division, so any fraction of a yuan is dropped: "250" becomes 2. An
            // empty or missing tip is none.
            price = Double.parseDouble(mBeanOrderDetail.getMoney()) /100;
            mTipInt = TextUtils.isEmpty(mBeanOrderDetail.getTip()) ? 0 : Integer.parseInt(mBeanOrderDetail.getTip())/100;
            // The caller may open the screen at a later state, e.g. 2 to wait for a network
            // payment already requested.
            receivestate = getIntent().getIntExtra("receivestate",0);
            ispay = getIntent().getBooleanExtra("pay",false);
            setUI(receivestate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // `mBeanOrderDetail` is only assigned in `initialize`; the check below reads it after this
        // call returns.
        super.onCreate(savedInstanceState);
        tv_back.setVisibility(View.GONE);
        // Without an order detail, as initialize allows, there is no type or time to show.
        if (mBeanOrderDetail == null) {
            return;
        }

        // Type 1 shows the answer time and type 2 the booked time; any other type leaves the tag
        // and time as inflated.
        if (mBeanOrderDetail.getOrdertype() == 1){
            tv_typeOrder.setText("实时");
            tv_typeOrder.setBackgroundResource(R.mipmap.ic_shishi);
            tv_HeadTime.setText(mBeanOrderDetail.getAnswertime());
        }else if (mBeanOrderDetail.getOrdertype() == 2){
            tv_typeOrder.setText("预约");
            tv_typeOrder.setBackgroundResource(R.mipmap.ic_yuyue);
            tv_HeadTime.setText("预约行程："+mBeanOrderDetail.getOrdertime());
        }

    }

    @Override
    public void initEvent() {
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this,null);
        // 设置参数
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        mTts.setParameter(SpeechConstant.SPEED, "80");
        mTts.setParameter(SpeechConstant.VOLUME, "80");
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);

    }

    /**
     * Speaks and shows the points earned, then closes the dialog 3000 ms later. Only cash
     * (`payModel` 1) finishes the screen afterwards; network pay stays on the waiting footer.
     */
    private void InterDialog(String integral, int payModel) {
        mTts.startSpeaking("恭喜你，本次行程获得"+integral+"积分",null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialog);
        View view = View.inflate(this,R.layout.dialog_integral,null);
        TextView tv_integralno = view.findViewById(R.id.tv_integralno);
        tv_integralno.setText("恭喜你，本次行程获得"+integral+"积分");
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Posted through the `handler` field so that `onDestroy` can cancel it if the screen goes
        // first.
        handler.postDelayed(() -> {
            dialog.dismiss();
            if (payModel==1){
                finish();
            }
        },3000);
    }

    /**
     * Reports a collected fare. `money` and `tip` are fen strings (QR mode sends an empty
     * `money`), and `payModel` 1, 2 or 4 selects the follow-up on success. Errors are retried
     * through `RetryExceptionFunc` before `onError` runs.
     */
    public void commitCarStatus(int status, int orderId, int payModel, String money, String tip) {
        DriveInfo user_2 = TaxiApplication.getInstance().getUser_2();
        String carno = UrlUtil.changUrl(user_2.getCarno(),"UTF-8");
        // The request runs on the IO scheduler and its results arrive on the main thread, because
        // every callback touches views or starts dialogs.
        mUserNet.getCommitPayStatus(CacheData.getInstance().getUserName(), user_2.getDriverid(), user_2.getToken(), carno, orderId, String.valueOf(status), payModel, money, tip)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryExceptionFunc(3,1000,1000))
        .subscribe(new Observer<ResultInfo>() {
               @Override
               public void onSubscribe(Disposable d) {

               }

               @Override
               public void onNext(ResultInfo info) {
                   // A result of 0 means the server accepted the status; any other result carries
                   // a message to show.
                   if (info.getResult()==0){
                       String integral = info.getIntegral();
                       String calcBefore = info.getCalcBefore();
                       // All three modes first mark the car empty and resume order intake. Cash
                       // then finishes, network moves to the waiting footer, and QR finishes; any
                       // other mode does nothing further.
                       switch (payModel){
                           case 1:
                               ToastUtil.show(mActivity,"乘客现金支付成功");
                              CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_EMPTY);
                               Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
                               // Points are shown only when `calcBefore` is "0" and `integral` is
                               // not "0"; in that case the dialog's timer does the finish instead
                               // of this branch.
                               if ("0".equals(calcBefore)&&!integral.equals("0")){
                                   InterDialog(integral,payModel);
                               }else {
                                   finish();
                               }
                               break;
                           case 2:
                               CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_EMPTY);
                               Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
                               // The network request was accepted, so the screen waits for the
                               // passenger; the pay-success push reports when the money arrives.
                               receivestate = 2;
                               setUI(receivestate);
                               if ("0".equals(calcBefore)&&!integral.equals("0")){
                                   InterDialog(integral,payModel);
                               }
                               break;
                           case 4:
                               CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_EMPTY);
                               Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
                               finish();
                               break;
                       }
                   }else {
                       ToastUtil.show(mActivity,info.getMessage());
                       // The confirm button disabled before a network-pay request may be tapped
                       // again.
                       if (tv_foot_netpay != null) {
                           tv_foot_netpay.setEnabled(true);
                       }
                       // Scene tag 1 marks a refused commit in crash reports, with the server
                       // message attached.
                       CrashReport.setUserSceneTag(ReceiveMoneyActivity.this,1);
                       CrashReport.putUserData(ReceiveMoneyActivity.this,"object",info.getMessage());
                   }
               }

               @Override
               public void onError(Throwable e) {
                   ToastUtil.show(mActivity, "网络异常，付款失败，请重新操作");
                   ToastUtil.show(mActivity, "服务器正在开小差，请稍后再试");
                   dismissLoadingProgress();
                   CrashReport.setUserSceneTag(ReceiveMoneyActivity.this,2);
                   CrashReport.putUserData(ReceiveMoneyActivity.this,"object", e.getMessage());
                   if (tv_foot_netpay != null) {
                       tv_foot_netpay.setEnabled(true);
                   }
               }

               @Override
               public void onComplete() {

               }
           });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The points dialog's pending close goes with the screen.
        handler.removeCallbacksAndMessages(null);
        // Speech is stopped before the synthesizer is released.
        mTts.stopSpeaking();
        mTts.destroy();
    }

    /**
     * Every state reuses the `ll_foot` container, clearing the previous footer before inflating
     * the new one with `attachToRoot` false and adding it. Old view fields keep pointing at
     * detached views until that state is drawn again.
     */
    private void setUI(int state) {
        switch (state) {
            case 0:
                if (mLinearLayout==null){
                    mLinearLayout = findViewById(R.id.ll_foot);
                }else {
                    mLinearLayout.removeAllViews();
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mFootView = LayoutInflater.from(this).inflate(R.layout.include_receive0, mLinearLayout, false);
                mLinearLayout.addView(mFootView);
                tv_netpay = mFootView.findViewById(R.id.tv_netpay);
                tv_netpay.setOnClickListener(this);
                tv_crashpay = mFootView.findViewById(R.id.tv_crashpay);
                tv_crashpay.setOnClickListener(this);
                tv_Qrcodepay = mFootView.findViewById(R.id.tv_Qrcodepay);
                tv_Qrcodepay.setOnClickListener(this);
                break;
            case 1:
                if (mLinearLayout==null){
                    mLinearLayout = findViewById(R.id.ll_foot);
                }else {
                    mLinearLayout.removeAllViews();
                }
                mFootView = LayoutInflater.from(this).inflate(R.layout.include_receive1, mLinearLayout, false);
                mLinearLayout.addView(mFootView);
                //返回键
                tv_foot_back0 = mFootView.findViewById(R.id.tv_foot_back0);
                tv_foot_back0.setOnClickListener(this);
                //确定键
                tv_foot_netpay = mFootView.findViewById(R.id.tv_foot_netpay);
                tv_foot_netpay.setOnClickListener(this);
                et_price = mFootView.findViewById(R.id.et_price);
                // Shows a live total of the entered meter amount plus `mTipInt`, only when the tip
                // is non-empty and not "0". For example, entering "30" with a tip of 5 shows
                // "总计：RMB 35.00"; empty text or a lone "." hides it.
                et_price.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {


                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!TextUtils.isEmpty(mBeanOrderDetail.getTip())) {
                                tv_priceall.setVisibility(View.VISIBLE);
                                if (!mBeanOrderDetail.getTip().equals("0")){
                                    // The guard keeps `Float.valueOf` from seeing empty text or a
                                    // bare decimal point.
                                    if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                                        float v = Float.valueOf(s.toString()) + mTipInt;
                                        DecimalFormat fnum = new DecimalFormat("###.00");
                                        tv_priceall.setText("总计：RMB "+fnum.format(v));
                                    } else {
                                        tv_priceall.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                tv_priceall.setVisibility(View.GONE);
                            }
                        }
                    });
                ll_moneytip = mFootView.findViewById(R.id.ll_moneytip);
                tv_pricexf = mFootView.findViewById(R.id.tv_pricexf);
                // Assigned after the watcher is registered but before any edit can fire it, so
                // `afterTextChanged` finds it set.
                tv_priceall = mFootView.findViewById(R.id.tv_priceall);
                // The tip is recomputed with the same fen-to-yuan division; if it is not an
                // integer, the catch leaves the tip row as inflated.
                if (!TextUtils.isEmpty(mBeanOrderDetail.getTip())&&!mBeanOrderDetail.getTip().equals("0")){
                    try {
                        mTipInt = Integer.valueOf(mBeanOrderDetail.getTip()) / 100;
                        ll_moneytip.setVisibility(View.VISIBLE);
                        tv_pricexf.setText(String.valueOf(mTipInt));
                        DecimalFormat fnum = new DecimalFormat("###.00");
                        // Before any entry the total is the tip alone, e.g. a tip of 5 shows
                        // "总计：RMB 5.00".
                        tv_priceall.setText("总计：RMB "+fnum.format(mTipInt));
                    }catch (NumberFormatException e){
                    }
                } else {
                    ll_moneytip.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (mLinearLayout==null){
                    mLinearLayout = findViewById(R.id.ll_foot);
                }else {
                    mLinearLayout.removeAllViews();
                }
                mFootView = LayoutInflater.from(this).inflate(R.layout.include_receive2, mLinearLayout, false);
                mLinearLayout.addView(mFootView);
                // The waiting footer also retitles the screen.
                mTitleBar.setTitleString("待收款");
                tv_foot_change = mFootView.findViewById(R.id.tv_foot_change);
                tv_foot_change.setOnClickListener(this);
                tv_changemoney = mFootView.findViewById(R.id.tv_changemoney);
                tv_changemoney.setOnClickListener(this);
                tv_foot_continue = mFootView.findViewById(R.id.tv_foot_continue);
                tv_foot_continue.setOnClickListener(this);
                ll_change = mFootView.findViewById(R.id.ll_change);
                tv_price = mFootView.findViewById(R.id.tv_price);
                // Meter amount plus tip, shown to two decimals: 23.5 and 2 give "￥ 25.50".
                double totalPrice = price + mTipInt ;
                tv_price.setText("￥ " +String.format("%.2f",totalPrice));
                if (!ispay){
                    ll_change.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (mLinearLayout==null){
                    mLinearLayout = findViewById(R.id.ll_foot);
                }else {
                    mLinearLayout.removeAllViews();
                }
                // The QR footer lets the driver open the code screen, go back to the method
                // choice, or confirm that the payment was received.
                mFootView = LayoutInflater.from(this).inflate(R.layout.include_receive3, mLinearLayout, false);
                mLinearLayout.addView(mFootView);
                tv_qrcode = mFootView.findViewById(R.id.tv_qrcode);
                tv_qrcode.setOnClickListener(this);
                tv_foot_backpay = mFootView.findViewById(R.id.tv_foot_backpay);
                tv_foot_backpay.setOnClickListener(this);
                tv_foot_payok = mFootView.findViewById(R.id.tv_foot_payok);
                tv_foot_payok.setOnClickListener(this);
                break;
        }
    }

    /**
     * After the driver confirms, the call permission is requested with code 101; the outcome
     * returns through `onRequestPermissionsResult` to `listener`, which dials.
     */
    @OnClick(R.id.imgv_head_phone)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.imgv_head_phone) {
            if (mBeanOrderDetail != null && !TextUtils.isEmpty(mBeanOrderDetail.getPassengerphone())) {
                mTipDialog = new TipDialog("拨打乘客电话", "您是否拨打乘客电话？", Gravity.CENTER, "立即拨打", "暂不", mActivity);
                mTipDialog.setDialogListener(() -> {
                    mTipDialog.dismiss();
                    AndPermission.with(this)
                            .requestCode(101)
                            .permission(Manifest.permission.CALL_PHONE)
                            .send();
                });
                mTipDialog.show();
            } else {
                ToastUtil.show(mActivity, "暂无电话号码");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Method buttons set `paymodel0` and move to state 1; back buttons return to state 0; the
        // confirm buttons open a dialog or call `commitCarStatus`.
        switch (v.getId()) {
            case R.id.tv_crashpay:
                receivestate = 1;
                paymodel0 = 1;//表示为现金支付
                setUI(receivestate);
                break;
            case R.id.tv_netpay:
                paymodel0 = 2;//表示为网络支付
                receivestate = 1;
                setUI(receivestate);
                break;
            case R.id.tv_Qrcodepay:
                // The QR footer opens only when `CacheData.getqrflag()` returns 1; otherwise only
                // a toast appears.
                if (CacheData.getqrflag()==1){
                        receivestate = 3;
                        setUI(receivestate);
                } else {
                    ToastUtil.show(mActivity, "您的二维码账户尚未激活，请联系公司或拨打95128！");
                }
                break;
            case R.id.tv_foot_back0:
                receivestate = 0;
                setUI(receivestate);
                break;
            // Goes back to meter entry without touching `paymodel0`, so the earlier method choice
            // still applies.
            case R.id.tv_changemoney:
                receivestate = 1;
                setUI(receivestate);
                break;
            case R.id.tv_foot_change://是否已现金收款
                // The dialog title joins the raw double, e.g. 23.5 and 2 show "￥ 25.5". The commit
                // sends "2350" for money and "200" for the tip.
                double changePrice = price + mTipInt ;
                mTipDialog = new TipDialog("￥ "+changePrice, "请您确认是否已现金收款？", Gravity.CENTER, "是", "否", mActivity);
                mTipDialog.setDialogListener(() -> {
                    mTipDialog.dismiss();
                    commitCarStatus(1,mBeanOrderDetail.getOrdereid(),1,df.format(price*100),String.valueOf(mTipInt*100));
                });
                mTipDialog.show();
                break;
            case R.id.tv_foot_continue:
                finish();
                break;
            case R.id.tv_qrcode:
                startActivity(new Intent(this,QrCodeActivity.class));
                break;
            case R.id.tv_foot_backpay:
                receivestate = 0;
                setUI(receivestate);
                break;
            case R.id.tv_foot_payok://扫码收款确认
                mTipDialog = new TipDialog("扫码收款确认", "请您确认是否已收款？", Gravity.CENTER, "是", "否", mActivity);
                mTipDialog.setDialogListener(() -> {
                    mTipDialog.dismiss();
                    // QR collection reports mode 4 with an empty money field and only the tip in
                    // fen.
                    commitCarStatus(1,mBeanOrderDetail.getOrdereid(),4,"",String.valueOf(mTipInt*100));
                });
                mTipDialog.show();
                break;
            case R.id.tv_foot_netpay://收款确定
                    switch (paymodel0){
                        case 1://现金支付
                            // Empty text or a lone "." is refused before `parseDouble`. The entry
                            // replaces `price`, so later totals and commits use the meter amount.
                            if (!"".equals(et_price.getText().toString())&&!".".equals(et_price.getText().toString())){
                                price = Double.parseDouble(et_price.getText().toString());
                                double totalPrice = price + mTipInt ;
                                mTipDialog = new TipDialog("￥ "+totalPrice, "请您确认是否已现金收款？", Gravity.CENTER, "是", "否", mActivity);
                                mTipDialog.setDialogListener(() -> {
                                    mTipDialog.dismiss();
                                    commitCarStatus(1,mBeanOrderDetail.getOrdereid(),1,df.format(price*100),String.valueOf(mTipInt*100));
                                });
                                mTipDialog.show();
                            }else {
                                ToastUtil.show(mActivity,"请输入计价器金额！");
                            }
                            break;
                        case 2://网络支付
                            if (!"".equals(et_price.getText().toString())&&!".".equals(et_price.getText().toString())){
                                // Network pay needs `getIfonlinepay()` to equal 1; other orders
                                // get a refusal toast and nothing is sent.
                                if (mBeanOrderDetail.getIfonlinepay()==1){//1表示非电话订单
                                    // Disabled until the request fails or is refused, which prevents a
                                    // second submission while the first one is in flight.
                                    tv_foot_netpay.setEnabled(false);
                                    price = Double.parseDouble(et_price.getText().toString());
                                    commitCarStatus(1,mBeanOrderDetail.getOrdereid(),2,df.format(price*100),String.valueOf(mTipInt*100));
                                }
                                else {
                                    ToastUtil.show(mActivity,"抱歉，当前订单为电话订单，不支持网络支付");
                                }
                            }else {
                                ToastUtil.show(mActivity,"请输入计价器金额！");
                            }
                            break;
                    }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission routes the result to `listener` by request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,listener);
    }

    /**
     * On grant it dials the passenger's number with `Tools.toTel`; on denial it shows a toast only
     * when the system reports the permission as always denied.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            Tools.toTel(mBeanOrderDetail.getPassengerphone(),mActivity);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(ReceiveMoneyActivity.this, deniedPermissions))
            {
                ToastUtil.show(mActivity,"您已拒绝定位权限，出车后将无法正常接单，请到设置权限管理开启定位权限！");
            }
        }
    };

    @Override
    public void onReceiveBroadcast(int action, Bundle bundle) {
        super.onReceiveBroadcast(action, bundle);
        if (action == BroadcastCode.PUSH_MESSAGE) {
            String key_type = bundle.getString("key_type");
            if (PushReceiver.MESSAGE_ID_PaySuccess.equals(key_type)) {
                TBeanPaySuccess payBean = (TBeanPaySuccess) bundle.getSerializable("key_bean");
                String paystr = "";
                if (payBean != null){
                    switch (payBean.getPaymodel()){
                        case 0:
                            paystr = "网络支付";
                            break;
                        case 1:
                            paystr = "现金支付";
                            break;
                        case 2:
                            paystr = "微信支付";
                            break;
                        case 3:
                            paystr = "支付宝支付";
                            break;
                        case 4:
                            paystr = "银联二维码支付";
                            break;
                        case 5:
                            paystr = "POS支付";
                            break;
                        case 6:
                            paystr = "翼支付";
                            break;
                    }

                    mreceiveDialog = new ReceiveMoneyDialog("成功收款：" + payBean.getMoney() / 100.0 + "元", "乘客已通过" + paystr + "付款。如有疑义请联系客服中心：95128", "确定", this);
                    mreceiveDialog.setDialogListener(() -> mreceiveDialog.dismiss());
                    mreceiveDialog.show();
                    //关闭展示二维码的activity
                    QrCodeActivity.finishActivity();
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is left to the base class; returning false reports every other key as unhandled
        // here.
        ViseLog.d(receivestate);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
    
      @Override
    public int getLayoutId() {
        return R.layout.a_activity_receive_money;
    }
}
