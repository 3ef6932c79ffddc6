/*
 * Shows one bill record passed in the launching Intent under the key "mBillEntity". onCreate reads
 * it, fills four text views and puts an icon, chosen by the record's content type, to the left of
 * the content-type text. All the work happens in onCreate: the setup hooks from BaseActivity are
 * empty and no presenter is created.
 */
package com.talvira.personcenter.view.personInfo.wallet.bill.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.BillEntity;
import com.talvira.personcenter.utils.ConvertUtil;

/*
* 文件名字：BillDetailActivity
* 使用描述：账单详情
*/
public class BillDetailActivity extends BaseActivity {
    private BillEntity mBillEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        setupToolbar(true);
        // This is null when the extra is missing. The branch below then fills only the
        // content-type view with a placeholder and leaves the other three views as laid out.
        mBillEntity = getIntent().getParcelableExtra("mBillEntity");
        TextView mTvContentTypeStr = (TextView) findViewById(R.id.pc_billdetail_tv_contenttypestr);
        TextView mTvMoney = (TextView) findViewById(R.id.pc_billdetail_tv_money);
        TextView mTvTitle = (TextView) findViewById(R.id.pc_billdetail_tv_title);
        TextView mTvCreateTime = (TextView) findViewById(R.id.pc_billdetail_tv_creattime);

        if (mBillEntity != null) {
            mTvContentTypeStr.setText(mBillEntity.getContentTypeStr());
            // Type 0 is shown with a plus sign and any other type with a minus sign, each placed
            // before the amount formatted by ConvertUtil.toMoney. The sign shown therefore comes
            // from the type field, not from the fee itself.
            mTvMoney.setText(mBillEntity.getType() == 0 ? "+ " + ConvertUtil.toMoney(mBillEntity.getFee()) : "- " + ConvertUtil.toMoney(mBillEntity.getFee()));
            mTvCreateTime.setText(mBillEntity.getCreateTime());
            mTvTitle.setText(mBillEntity.getTitle());
        } else {
            mTvContentTypeStr.setText("无数据");
        }
        //设置不同icon
        int res = R.drawable.pc_bill_money;
        // Content types 0 and 2 get their own icons, as in the bill lists. Any other type, or a
        // null record, falls back to the money icon.
        if (mBillEntity != null && mBillEntity.getContentType() == 0)
            res = R.drawable.pc_bill_registration;
        else if (mBillEntity != null && mBillEntity.getContentType() == 2)
            res = R.drawable.pc_bill_consult;
        else
            res = R.drawable.pc_bill_money;
        // The chosen icon is drawn at its intrinsic size on the left of the content-type text,
        // with 10 pixels of padding between icon and text.
        Drawable img = getResources().getDrawable(res);
        mTvContentTypeStr.setCompoundDrawablePadding(10);
        mTvContentTypeStr.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public IBasePresenter setupPresenter() {
        // This screen makes no requests, so it hands back no presenter.
        return null;
    }
}
