package com.wellelia.irita.activity.assets;

import android.app.Activity;
import android.content.Intent;

import com.wellelia.irita.TestSupport;
import com.wellelia.irita.utility.dto.ContractDetailDto;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;
import com.wellelia.irita.utility.entity.Balance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AssetsScreensSmokeTest {
    private void open(Class<? extends Activity> c, Intent i) {
        TestSupport.server();
        try {
            assertNotNull(Robolectric.buildActivity(c, i).setup().get());
        } catch (Throwable t) {
            throw new AssertionError(c.getSimpleName() + ": " + t, t);
        }
    }

    private ContractDetailDto contract() {
        ContractDetailDto d = new ContractDetailDto();
        d.setName("n"); d.setOwner("iaa1owner"); d.setPrice(new BigDecimal("2")); d.setOnSell(3); d.setTotal(10); d.setDenomType(1);
        com.wellelia.irita.utility.entity.Activity a = new com.wellelia.irita.utility.entity.Activity();
        a.setStartTime(new Date()); a.setEndTime(new Date(System.currentTimeMillis() + 86400000L)); a.setLocation("here");
        d.setActivity(a);
        return d;
    }

    @Test public void tokenDetail() { open(TokenDetailActivity.class, new Intent().putExtra("contractAddress", "c1")); }
    @Test public void tokenDetailModels() { open(TokenDetailModelsActivity.class, new Intent().putExtra("obj", contract())); }
    @Test public void orderConfirm() { open(OrderConfirmActivity.class, new Intent().putExtra("obj", contract()).putExtra("num", 1).putExtra("sumPrice", "2")); }
    @Test public void orderConfirmReginfo() { open(OrderConfirmReginfoActivity.class, new Intent().putExtra("obj", contract()).putExtra("num", 1).putExtra("sumPrice", "2")); }
    @Test public void pay() { open(PayActivity.class, new Intent().putExtra("orderNo", "o1")); }
    @Test public void orderList() { open(OrderListActivity.class, new Intent()); }
    @Test public void orderDetail() { open(OrderDetailActivity.class, new Intent().putExtra("orderNo", "o1")); }
    @Test public void search() { open(SearchActivity.class, new Intent()); }
    @Test public void choose() { open(ChooseActivity.class, new Intent().putExtra("source", 2)); }
    @Test public void ticket() {
        Balance b = new Balance(); b.setContractAddress("c1"); b.setName("t"); b.setAssetList(new ArrayList<>());
        open(TicketActivity.class, new Intent().putExtra("obj", b));
    }
    @Test public void others() {
        SouvenirAssetDto card = new SouvenirAssetDto(); card.setName("card"); card.setContractAddress("c1");
        open(TicketCommendActivity.class, new Intent().putExtra("contractAddress", "c1"));
        open(TokenOnsaleCardActivity.class, new Intent().putExtra("obj", card));
        open(TransferCardActivity.class, new Intent().putExtra("obj", card));
        Balance b = new Balance(); b.setContractAddress("c1");
        open(TransferActivity.class, new Intent().putExtra("exchangeInfo", new ArrayList<>()).putExtra("QRAssetsDto", b));
        ContractMarketDto m = new ContractMarketDto(); m.setContractAddress("c1");
        open(TransferFromMyContractsActivity.class, new Intent().putExtra("QRAssetsDto", m).putExtra("tokenIDs", new ArrayList<String>()));
        open(CardConnectActivity.class, new Intent().putExtra("contractAddress", "c1"));
        open(CreaterPageActivity.class, new Intent().putExtra("receiver", "iaa1x").putExtra("receiverName", "x"));
        open(DesignerActivity.class, new Intent());
        open(FollowFansListActivity.class, new Intent().putExtra("followtype", 1));
        open(FollowListActivity.class, new Intent());
        open(OrderSuccessActivity.class, new Intent().putExtra("orderNo", "o1"));
        open(SearchCardActivity.class, new Intent());
        open(SearchCardktActivity.class, new Intent());
        open(SeatImgActivity.class, new Intent().putExtra("imgurl", "a.png"));
    }
}
