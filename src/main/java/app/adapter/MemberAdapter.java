/*
 * Shows membership products in a RecyclerView using two row layouts, chosen by each product's view
 * type: type 1 gets the single-offer layout and any other value the multi-offer layout. setData
 * copies a list in and refreshes the view. Both holders tag their container with the bound
 * position and read it back on a tap, then pass the product and position to OnPayClickListener.
 * The single-offer row also sets its button text from the logged-in user's rights in LoginSet.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.backup2.DateUtils2;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.MemberProduct;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserInfo;
import cn.dradavo.mapzone.login.bean.LoginUserRights;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter's own list; setData fills it with copies of the caller's elements.
     */
    private List<MemberProduct> products = new ArrayList<>();
    private OnPayClickListener listener;

    public MemberAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        MemberProduct product = products.get(position);
        if(product.getViewType() == 1){
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberProduct product = products.get(position);
        // Dispatches on the holder's class, which onCreateViewHolder pairs with the view type.
        if(holder instanceof OneMemberViewHolder){
            ((OneMemberViewHolder)holder).bindOne(product,position);
        }else if(holder instanceof MoreMemberViewHolder){
            ((MoreMemberViewHolder)holder).bindMore(product,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_member_one,parent,false);
            return new OneMemberViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_member_more,parent,false);
            return new MoreMemberViewHolder(view);
        }
    }

    /**
     * 设置数据
     *
     * */
    public void setData(List<MemberProduct> list){
        // Clearing and then adding keeps this list separate from the caller's, so later changes to
        // the caller's list show only after another setData.
        this.products.clear();
        products.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置会员支付点击的监听回调
     *
     * */
    public void setOnPayClickListener(OnPayClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public interface OnPayClickListener{
        /**
         * The boolean result is ignored by both holders here.
         */
        boolean onPayClick(MemberProduct product,int position);
    }
    class OneMemberViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout container;
        private TextView titleText;
        private TextView payText;
        public OneMemberViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.item_member_one);
            titleText = (TextView) itemView.findViewById(R.id.member_title_tv);
            payText = (TextView)itemView.findViewById(R.id.member_pay_tv);
            payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the container tag set in bindOne, so a tap uses the
                    // most recently bound position.
                    int position = (int) container.getTag();
                    MemberProduct product = products.get(position);
                    if(listener != null){
                        listener.onPayClick(product,position);
                    }
                }
            });
        }

        public void bindOne(MemberProduct product,int position){
            titleText.setText(product.getRightsName());
            container.setTag(position);
            // With no logged-in user the pay text is left as it was.
            final LoginUserInfo userInfo = LoginSet.userInfo;
            if(userInfo != null){
                List<LoginUserRights> loginUserRights = userInfo.getLoginUserRights();
                // With no rights the button offers '开通会员'; otherwise it shows '会员续费'. The first
                // right's expiration date is parsed with format 4 and compared with the current
                // time.
                if(loginUserRights == null || loginUserRights.isEmpty()){
                    payText.setText("开通会员");
                }else {
                    payText.setText("会员续费");
                    long date = DateUtils2.parseDate(loginUserRights.get(0).getExpirationDate(), 4);
                    Date dates = new Date(System.currentTimeMillis());
                    if(dates.getTime() > date){
                        payText.setText("会员续费");
                    }
                }
            }
        }
    }

    class MoreMemberViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout container;
        private TextView titleText;
        private TextView descText;
        public MoreMemberViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.item_member_more);
            titleText = (TextView) itemView.findViewById(R.id.member_title_tv);
            descText = (TextView) itemView.findViewById(R.id.member_desc_tv);
            // The whole container is tappable here, unlike the single-offer row, where only the
            // pay text is.
            container.setOnClickListener(new SafeViewClickListener() {
                @Override
                public void onClick_try(View v) throws Exception {
                    int position = (int) container.getTag();
                    MemberProduct product = products.get(position);
                    if(listener != null){
                        listener.onPayClick(product,position);
                    }
                }
            });
        }

        public void bindMore(MemberProduct product,int position){
            titleText.setText(product.getRightsName());
            descText.setText(product.getRightsDescribe());
            // The tag refreshes on every bind, so a recycled holder reports its current position.
            container.setTag(position);
        }
    }
}
