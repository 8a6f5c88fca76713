/*
 * Runs a single order's payment screen. It hands the order info string to a pay client, then polls
 * the backend until the payment is confirmed or the poll budget runs out. Intent extras from start
 * supply the order number, pay type, order parameters and token. initView draws a created state;
 * initListener wires the ViewModel observers and the buttons. Client callbacks and query responses
 * all end in updatePayResult, which switches the layout by payStatus and sets returnCode. finish
 * turns returnCode into a PayResultEvent. queryOrderResp, awaitingResult, queryCount, returnCode
 * and payData are shared, mutable state across these paths.
 */
package com.dradavo.pay

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dradavo.pay.base.BaseMVVMActivity
import com.dradavo.pay.bean.CreateOrderReq
import com.dradavo.pay.bean.PayResultEvent
import com.dradavo.pay.bean.QueryOrderResp
import com.dradavo.pay.databinding.ActivityPayBinding
import com.dradavo.pay.listener.PayListener
import com.dradavo.pay.model.PayModel
import com.dradavo.pay.util.AppUtil
import com.dradavo.pay.util.ScreenUtil
import com.dradavo.pay.util.StatusBarUtil
import com.dradavo.pay.util.ToastUtil
import com.dradavo.pay.util.clickWithTrigger
import com.dradavo.pay.widget.TitleBar
import org.greenrobot.eventbus.EventBus
import payment.PayChannel
import payment.PayClient
import java.util.Locale

class PayActivity : BaseMVVMActivity<PayModel, ActivityPayBinding>() {

    companion object {

        /**
         * The bundle keys must match the ones read by the lazy properties below. createOrderReq is
         * read back with getParcelableExtra, so it has to travel as a Parcelable.
         */
        fun start(context: Context, orderNumber: String, payType: Int, createOrderReq: CreateOrderReq, token: String?) {
            val bundle = bundleOf(
                "orderNumber" to orderNumber,
                "payType" to payType,
                "payParam" to createOrderReq,
                "token" to token
            )
            val intent = Intent(context, PayActivity::class.java).apply {
                if (bundle != null) putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }


    private val logTag = "PayActivity"
    /**
     * Assigned only in initData, and only for payType 0 or 1, so it must be set before the confirm
     * button reaches getPayData.
     */
    private lateinit var realPayType: String

    /**
     * Each view is looked up on first access, so the first use must come after the layout has been
     * set.
     */
    private val layoutResult: LinearLayout by lazy {
        findViewById(R.id.pay_result)
    }
    private val ivPayResult: ImageView by lazy {
        findViewById(R.id.iv_pay_result)
    }
    private val layoutProduct: LinearLayout by lazy {
        findViewById(R.id.pay_info)
    }
    private val titleBar: TitleBar by lazy {
        findViewById(R.id.title_bar)
    }
    private val tvPayResultDesc: TextView by lazy {
        findViewById(R.id.tv_pay_result_desc)
    }

    private val tvCurrencyType: TextView by lazy {
        findViewById(R.id.currency_type)
    }
    private val tvPayAmount: TextView by lazy {
        findViewById(R.id.pay_amount)
    }
    private val tvPayAmount2: TextView by lazy {
        findViewById(R.id.tv_pay_amount)
    }
    private val layoutPayAmount: LinearLayout by lazy {
        findViewById(R.id.pay_amount_container)
    }
    private val tvProductName: TextView by lazy {
        findViewById(R.id.product_name)
    }
    private val tvOrderNumber: TextView by lazy {
        findViewById(R.id.order_number)
    }
    private val layoutPayType: LinearLayout by lazy {
        findViewById(R.id.pay_type_container)
    }

    private val tvPayConfirm: TextView by lazy {
        findViewById(R.id.tv_pay_confirm)
    }
    private val tvPayBack: TextView by lazy {
        findViewById(R.id.tv_pay_back)
    }
    private val tvStatusConfirm: TextView by lazy {
        findViewById(R.id.tv_pay_status_confirm)
    }


    // 支付状态
    private val STATUS_CREATED: Int = 1 // 已创建
    private val STATUS_WAITING: Int = 2 //等待

    /**
     * These are local screen states. The backend's own codes (0 and 2) are translated in
     * handleQueryOrderSuccess before they reach updatePayResult.
     */
    private val STATUS_SUCCESS = 3 // 成功
    private val STATUS_FAILED: Int = 4 //失败
    private val STATUS_CLOSED: Int = 5 //关闭
    private val STATUS_REFUNDED: Int = 6 //退款
    private val STATUS_PROCESSING: Int = 7 //处理中
    private val STATUS_CANCELLED: Int = 8 //用户取消
    private val STATUS_UNKNOWN: Int = 9 //未知异常


    /**
     * Counts queries sent by checkPayTimeout since the last reset. The status-confirm button
     * resets it to 0, and a network failure in getPayData sets it to the maximum.
     */
    private var queryCount: Int = 0
    /**
     * True from a client success or a manual status check until the success or failure branch
     * clears it. It selects which path the query handlers take.
     */
    private var awaitingResult: Boolean = false

    /**
     * With the 1000 ms delay per poll, 60 polls is about a minute plus request time.
     */
    private val MAX_QUERY_COUNT = 60


    /**
     * Assigned only in the STATUS_CREATED branch of updatePayResult, first from initView's locally
     * built response. Other steps change its payStatus in place and redraw it.
     */
    private var queryOrderResp: QueryOrderResp? = null
    /**
     * Written by updatePayAmount, which runs before every read. It is empty when the order has no
     * actualPrice.
     */
    private lateinit var payAmountNum: String

    /**
     * PayClient is always called with this channel; realPayType only goes to getPayData.
     */
    private val payChannel: PayChannel = PayChannel.AliPay
    /**
     * The last order info passed to startPay, reused by the confirm button to retry after a
     * cancel.
     */
    private var payData: String? = null

    /**
     * Delayed polls run on the main thread; onDestroy clears every pending callback.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Stays -1 until a status is drawn; finish posts no event for -1.
     */
    private var returnCode: Int = -1


    private val orderNumber by lazy {
        intent.getStringExtra("orderNumber")
    }

    private val mToken by lazy {
        intent.getStringExtra("token")
    }

    private val payType by lazy {
        intent.getIntExtra("payType", -1)
    }

    private val createOrderParam by lazy {
        intent.getParcelableExtra<CreateOrderReq>("payParam")
    }


    /**
     * At 60 queries the held response is marked failed and shown. Below that, one query is posted
     * after 1 s. The count rises only when a query is actually sent, so offline ticks do not use
     * up the budget.
     */
    private fun checkPayTimeout() {
        if (queryCount >= MAX_QUERY_COUNT) {
            Log.e(logTag, "支付确认超时 <<订单结束")
            // If nothing is held, the assignment is skipped and updatePayResult gets null, which
            // matches no branch.
            queryOrderResp?.payStatus = STATUS_FAILED
            updatePayResult(queryOrderResp)
        } else {
            mainHandler.postDelayed({
                if (!AppUtil.isNetworkAvailable(this@PayActivity)) {
                    ToastUtil.show("网络异常，请稍后重试")
                    checkPayTimeout()
                } else {
                    viewModel.queryOrder(orderNumber!!, mToken)
                    queryCount++
                }
            }, 1000)
        }
    }


    /**
     * While awaiting a result, the decision comes from the locally held status. A failure already
     * reported by the client is shown; a waiting status keeps polling. Outside that mode, a single
     * retry is scheduled only while no response is held.
     */
    private fun handleQueryOrderFailure(errorMessage: String?) {

        Log.e(logTag, "queryOrderFailure $errorMessage")
        if (awaitingResult) {
            if (queryOrderResp?.payStatus == STATUS_FAILED) {
                Log.d(logTag, "支付失败确认 <<订单结束")
                updatePayResult(queryOrderResp)
            } else if (queryOrderResp?.payStatus == STATUS_WAITING) {
                checkPayTimeout()
            }
        } else {
            if (queryOrderResp == null) {
                mainHandler.postDelayed({
                    if (!AppUtil.isNetworkAvailable(this@PayActivity)) {
                        ToastUtil.show("网络异常，请稍后重试")
                    } else {
                        viewModel.queryOrder(orderNumber!!, mToken)
                    }

                }, 1000)
            }
        }
    }

    /**
     * Example while awaiting: backend 0 schedules another poll. Backend 2 is rewritten to
     * STATUS_SUCCESS (3) and shown as success. Any other value shows failure only if onPayError
     * already marked the held status failed. Outside that mode, unpaid is shown as failed and paid
     * as success.
     */
    private fun handleQueryOrderSuccess(responseData: QueryOrderResp?) {

        if (awaitingResult) {
            Log.i(logTag, "查询后台订单结果, 当前订单状态 ${responseData?.payStatus}")
            // 后台订单状态: 0 未支付, 2 已支付
            if (responseData?.payStatus == 0) {
                checkPayTimeout()
            } else if (responseData?.payStatus == 2) {
                Log.d(logTag, "支付成功确认 <<订单结束")
                responseData?.payStatus = STATUS_SUCCESS
                updatePayResult(responseData)
            } else {
                if (queryOrderResp?.payStatus == STATUS_FAILED) {
                    Log.d(logTag, "支付失败确认 <<订单结束")
                    updatePayResult(queryOrderResp)
                }
            }
        } else {
            // Outside a payment the backend's status is shown as it stands: unpaid (0) as failed,
            // with the button that asks again, and paid (2) as success.
            if (responseData?.payStatus == 0) responseData.payStatus = STATUS_FAILED
            else if (responseData?.payStatus == 2) responseData.payStatus = STATUS_SUCCESS
            updatePayResult(responseData)
        }
    }

    /**
     * Statuses without a branch (closed, refunded, processing, unknown, or null) leave the screen
     * and returnCode unchanged.
     */
    private fun updatePayResult(responseData: QueryOrderResp?) {
        when (responseData?.payStatus) {
            STATUS_CREATED -> {
                queryOrderResp = responseData
                returnCode = STATUS_CREATED
                updatePayAmount(responseData)
                layoutResult.visibility = View.GONE
                layoutProduct.visibility = View.VISIBLE
                tvCurrencyType.visibility = View.VISIBLE
                layoutPayType.visibility = View.VISIBLE
                tvPayConfirm.visibility = View.VISIBLE
                tvPayBack.visibility = View.GONE

                // payAmountNum was just filled by updatePayAmount above, so the lateinit read is
                // safe here.
                tvPayAmount.text = payAmountNum
                tvProductName.text = responseData.tradeName
                tvOrderNumber.text = responseData.tradeCode

            }

            STATUS_SUCCESS -> {
                titleBar.tvTitle.text = ""
                // Clearing this sends later query responses down the non-awaiting path instead of
                // polling again.
                awaitingResult = false
                returnCode = STATUS_SUCCESS
                layoutResult.visibility = View.VISIBLE
                layoutPayAmount.visibility = View.VISIBLE
                tvPayConfirm.visibility = View.GONE
                layoutPayType.visibility = View.GONE
                tvPayBack.visibility = View.VISIBLE
                updatePayAmount(responseData)
                ivPayResult.setImageResource(R.mipmap.icon_ok)
                tvPayResultDesc.text = getString(R.string.pay_success)
                tvPayAmount2.text = "感谢您的支持"
            }

            STATUS_FAILED -> {
                awaitingResult = false
                returnCode = STATUS_FAILED
                ivPayResult.setImageResource(R.mipmap.icon_failed)
                tvPayResultDesc.text = getString(R.string.pay_failure)
                tvStatusConfirm.visibility = View.VISIBLE
            }

            // Only a toast; returnCode is set by the caller in onPayCancel.
            STATUS_CANCELLED -> {
                ToastUtil.show("支付被取消,您可再次点击下方确认支付按钮,进行支付", 1)
            }

            // awaitingResult is left as the caller set it. The amount line is formatted with the
            // default locale from pay_result_info2 and payAmountNum.
            STATUS_WAITING -> {
                titleBar.tvTitle.text = ""
                returnCode = STATUS_WAITING
                layoutResult.visibility = View.VISIBLE
                layoutPayAmount.visibility = View.GONE
                layoutPayType.visibility = View.GONE
                tvPayConfirm.visibility = View.GONE
                updatePayAmount(responseData)
                ivPayResult.setImageResource(R.mipmap.icon_loading)
                tvPayResultDesc.text = getString(R.string.pay_waiting)
                tvPayAmount2.text = String.format(
                    Locale.getDefault(), getString(R.string.pay_result_info2), payAmountNum
                )
            }
        }
    }

    /**
     * Stores the order info for a later retry, builds the callbacks, launches the pay client, then
     * redraws the created state.
     */
    private fun startPay(thirdPartyPayUrl: String) {
        this.payData = thirdPartyPayUrl
        val payListener = object : PayListener {
            override fun onPaySuccess(message: String?) {
                Log.d(logTag, "第三方支付平台支付成功")
                // A client success is not final: the screen switches to waiting and the backend is
                // queried to confirm the payment.
                awaitingResult = true
                queryCount = 0
                queryOrderResp?.payStatus = STATUS_WAITING
                updatePayResult(queryOrderResp)
                if (!AppUtil.isNetworkAvailable(this@PayActivity)) {
                    ToastUtil.show("网络异常，请稍后重试")
                } else {
                    viewModel.queryOrder(orderNumber!!, mToken)
                }

            }

            override fun onPayCancel(message: String?) {
                Log.d(logTag, "取消支付")
                queryOrderResp?.payStatus = STATUS_CANCELLED
                returnCode = STATUS_CANCELLED
                updatePayResult(queryOrderResp)
            }

            // Marks the held status failed without redrawing. The next query handler decides what
            // is shown.
            override fun onPayError(i: Int, message: String?) {
                Log.d(logTag, "支付失败${i}, $message")
                queryOrderResp?.payStatus = STATUS_FAILED

                if (!AppUtil.isNetworkAvailable(this@PayActivity)) {
                    ToastUtil.show("网络异常，请稍后重试")
                } else {
                    viewModel.queryOrder(orderNumber!!, mToken)
                }
            }
        }

        if (thirdPartyPayUrl.isNotBlank()) {
            val params: MutableMap<String, String> = mutableMapOf()
            params["orderInfo"] = thirdPartyPayUrl
            PayClient().pay(this, payChannel, params, payListener)
            // Resetting to CREATED also keeps returnCode at CREATED, so leaving at this point
            // posts a cancel event.
            queryOrderResp?.payStatus = STATUS_CREATED
            updatePayResult(queryOrderResp)
        } else {
            ToastUtil.show("支付签名数据为空")
        }

    }


    /**
     * Maps returnCode to event codes: 0 for cancel, waiting or created; 1 for failed; 2 for
     * success.
     */
    override fun finish() {
        super.finish()
        Log.e(logTag, "returnCode:${returnCode}")
        when (returnCode) {
            STATUS_CANCELLED, STATUS_WAITING, STATUS_CREATED -> {
                EventBus.getDefault().post(PayResultEvent(0, "cancel", null))
            }

            STATUS_FAILED -> {
                EventBus.getDefault().post(PayResultEvent(1, "failed", null))
            }

            STATUS_SUCCESS -> {
                EventBus.getDefault().post(PayResultEvent(2, "success", null))
            }
        }
    }


    /**
     * Translates the intent's pay type into the channel code sent with getPayData; 0 and 1 are the
     * only handled values.
     */
    override fun initData() {
        when (payType) {
            0 -> {
                realPayType = PayChannel.AliPay.typeCode()
            }

            1 -> {
                realPayType = PayChannel.WechatPay.typeCode()
            }
        }
    }

    override fun initListener() {

        // If offline during setup, a toast is shown; observers and click listeners are still
        // registered so the screen works once the network returns.
        if (!AppUtil.isNetworkAvailable(this@PayActivity)) {
            ToastUtil.show("网络异常，请稍后重试")
        }


        // A code of -1 only shows a toast; any other error goes to handleQueryOrderFailure.
        viewModel.queryOrderResp.observe(this, {},
            { queryOrderResp ->
                handleQueryOrderSuccess(queryOrderResp)
            }, { code, errMsg ->
                if (code == -1) {
                    ToastUtil.show("网络异常,请稍后重试")
                } else {
                    handleQueryOrderFailure(errMsg)
                }
            })

        viewModel.getPayDataResp.observe(this, {}, { response ->
            val orderInfo = response.orderInfo
            startPay(orderInfo)
        }, { code, errMsg ->
            if (code == -1) {
                ToastUtil.show("网络异常,请稍后重试")
                // Forces the failure screen and sets queryCount to the maximum, so any later
                // checkPayTimeout call ends immediately instead of polling.
                queryOrderResp?.payStatus = STATUS_FAILED
                queryCount = MAX_QUERY_COUNT
                updatePayResult(queryOrderResp)
            } else {
                Log.e(logTag, "getPayUrlFailure $errMsg")
                ToastUtil.show(errMsg)
            }

        })


        tvPayConfirm.clickWithTrigger(1000) {

            // After a cancel, the stored order info is reused without requesting new pay data.
            if (returnCode == STATUS_CANCELLED && payData != null) {
                startPay(payData!!)
                return@clickWithTrigger
            }
            // New pay data is requested only while the amount layout is shown and the order
            // carries an actualPrice.
            if (layoutPayAmount.visibility == View.VISIBLE) {
                val actualPrice = createOrderParam?.actualPrice
                if (actualPrice != null) {
                    viewModel.getPayData(orderNumber!!, realPayType, actualPrice, mToken)
                }
            }
        }

        // Restarts the poll budget and enters awaiting mode for a manual status check. The button
        // hides only when the query is actually sent.
        tvStatusConfirm.clickWithTrigger {
            queryCount = 0
            awaitingResult = true
            queryOrderResp?.payStatus = STATUS_WAITING
            updatePayResult(queryOrderResp)
            if (!AppUtil.isNetworkAvailable(this@PayActivity)) {
                ToastUtil.show("网络异常，请稍后重试")
            } else {
                viewModel.queryOrder(orderNumber!!, mToken)
                tvStatusConfirm.visibility = View.GONE
            }

        }
        tvPayBack.clickWithTrigger(1000) {
            finish()
        }
        titleBar.setOnClickListener {

        }


    }


    override fun initView() {
        super.initView()

        StatusBarUtil.appendStatusBarPadding(titleBar, ScreenUtil.dp2px(this, 46f))

        // Builds a local response from the intent extras so the product and amount show before any
        // backend query. The CREATED branch stores it as queryOrderResp.
        val respData = QueryOrderResp()
        respData.payStatus = STATUS_CREATED
        respData.tradeCode = orderNumber
        respData.amount = createOrderParam?.actualPrice
        respData.tradeName = createOrderParam?.name
        updatePayResult(respData)


    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops pending poll runnables so no query or redraw runs after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun updatePayAmount(responseData: QueryOrderResp?) {
        if (responseData == null) return

        // The amount always comes from the order parameters; the response is only used as a null
        // guard.
        payAmountNum = createOrderParam?.actualPrice ?: ""

    }

    override fun immersive(): Boolean? {
        return true
    }


}
