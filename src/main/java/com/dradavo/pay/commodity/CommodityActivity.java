/*
 * The membership store page. It shows the user's name and membership date, asks the pay server for
 * the products sold under the app's product name, and lists them (InfoAdapter) with the price
 * options (ProductAdapter) and functions (DescAdapter) of the chosen one. The user picks a price
 * and Alipay or WeChat Pay, agrees to the terms and taps pay: an order is placed, and PayActivity
 * runs its payment. When PayActivity reports a successful payment, the page closes with RESULT_OK
 * for the caller's request code.
 */
package com.dradavo.pay.commodity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dradavo.pay.PayActivity;
import com.dradavo.pay.base.BaseMVVMActivity;
import com.dradavo.pay.bean.CreateOrderReq;
import com.dradavo.pay.bean.CreateOrderResp;
import com.dradavo.pay.bean.PayResultEvent;
import com.dradavo.pay.bean.ProductInfo;
import com.dradavo.pay.databinding.ActivityCommodityBinding;
import com.dradavo.pay.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import kotlin.Unit;

public class CommodityActivity extends BaseMVVMActivity<CommodityModel, ActivityCommodityBinding> {

    public static final Companion Companion = new Companion();

    /**
     * Opens the store page; from an activity the page's result comes back under requestCode.
     */
    public static final class Companion {

        private Companion() {
        }

        public void start(Context context, String token, String moduleType, String userId, String userName,
                          String vipDate, String headIcon, String productName, int requestCode) {
            Intent intent = new Intent(context, CommodityActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("moduleType", moduleType);
            intent.putExtra("userId", userId);
            intent.putExtra("userName", userName);
            intent.putExtra("vipDate", vipDate);
            intent.putExtra("headIcon", headIcon);
            intent.putExtra("productName", productName);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /** 0 Alipay, 1 WeChat Pay, as PayActivity takes them. */
    private int payType = 0;
    private ProductInfo selectedProduct;
    private ProductInfo.RightsPriceList selectedPrice;
    private CreateOrderReq pendingOrder;
    private InfoAdapter infoAdapter;
    private ProductAdapter productAdapter;
    private DescAdapter descAdapter;

    private String getToken() {
        return getIntent().getStringExtra("token");
    }

    @Override
    public void initView() {
        ActivityCommodityBinding binding = getViewBinding();
        binding.phone.setText(getIntent().getStringExtra("userName"));
        binding.time.setText(getIntent().getStringExtra("vipDate"));

        infoAdapter = new InfoAdapter(this);
        binding.rcvProductInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rcvProductInfo.setAdapter(infoAdapter);
        productAdapter = new ProductAdapter(this);
        binding.rcvProductContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rcvProductContainer.setAdapter(productAdapter);
        descAdapter = new DescAdapter(this);
        binding.rcvProductDesc.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvProductDesc.setAdapter(descAdapter);
        selectPayType(0);
    }

    @Override
    public void initListener() {
        ActivityCommodityBinding binding = getViewBinding();
        infoAdapter.setOnItemClickListener((position, item) -> selectProduct((ProductInfo) item));
        productAdapter.setOnItemClickListener((position, item) -> selectedPrice = (ProductInfo.RightsPriceList) item);
        binding.payLayout.setOnClickListener(v -> selectPayType(0));
        binding.wpayLayout.setOnClickListener(v -> selectPayType(1));
        binding.payBtn.setOnClickListener(v -> placeOrder());
        EventBus.getDefault().register(this);
    }

    @Override
    public void initObserver() {
        getViewModel().getGetProductInfoListLiveData().observe(this, () -> Unit.INSTANCE,
                list -> {
                    infoAdapter.setData(list);
                    if (!list.isEmpty()) {
                        selectProduct(list.get(0));
                    }
                    return Unit.INSTANCE;
                }, (code, message) -> {
                    ToastUtil.INSTANCE.show(TextUtils.isEmpty(message) ? "获取商品信息失败" : message, Toast.LENGTH_SHORT);
                    return Unit.INSTANCE;
                });
        getViewModel().getAddProductOrderLiveData().observe(this, () -> Unit.INSTANCE,
                resp -> {
                    onOrderCreated(resp);
                    return Unit.INSTANCE;
                }, (code, message) -> {
                    ToastUtil.INSTANCE.show(TextUtils.isEmpty(message) ? "下单失败" : message, Toast.LENGTH_SHORT);
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void initData() {
        String productName = getIntent().getStringExtra("productName");
        getViewModel().getProductInfoList(productName == null ? "" : productName, getToken());
    }

    private void selectProduct(ProductInfo product) {
        selectedProduct = product;
        List<ProductInfo.RightsPriceList> prices = product.getRightsPriceList();
        selectedPrice = prices == null || prices.isEmpty() ? null : prices.get(0);
        productAdapter.setData(prices);
        descAdapter.setData(product.getProductFunctionList());
        getViewBinding().tvTempTitle.setText(product.getRightsName());
        getViewBinding().tvDescOne.setText(product.getRightsDescribe());
    }

    private void selectPayType(int type) {
        payType = type;
        getViewBinding().payLayout.setSelected(type == 0);
        getViewBinding().wpayLayout.setSelected(type == 1);
    }

    private void placeOrder() {
        if (selectedProduct == null || selectedPrice == null) {
            ToastUtil.INSTANCE.show("请选择要购买的商品", Toast.LENGTH_SHORT);
            return;
        }
        if (!getViewBinding().cbCheck.isChecked()) {
            ToastUtil.INSTANCE.show("请先阅读并同意服务协议", Toast.LENGTH_SHORT);
            return;
        }
        String price = selectedPrice.getPrice();
        String discountPrice = selectedPrice.getDiscountPrice();
        String actualPrice = TextUtils.isEmpty(discountPrice) ? price : discountPrice;
        int periodType = Integer.parseInt(selectedPrice.getPeriodType());
        pendingOrder = new CreateOrderReq(selectedProduct.getRightsName(), selectedProduct.getRightsDescribe(),
                periodType, price, discountPrice, actualPrice, payType, getIntent().getStringExtra("userId"),
                selectedProduct.getId(), selectedProduct.getBusinessId());
        getViewModel().addProductOrder(pendingOrder, getToken());
    }

    private void onOrderCreated(CreateOrderResp resp) {
        if (resp == null || TextUtils.isEmpty(resp.getTradeCode()) || pendingOrder == null) {
            ToastUtil.INSTANCE.show("下单失败", Toast.LENGTH_SHORT);
            return;
        }
        PayActivity.Companion.start(this, resp.getTradeCode(), payType, pendingOrder, getToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        if (event.getCode() == 2) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
