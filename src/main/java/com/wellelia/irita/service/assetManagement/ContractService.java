/*
 * Declares the contract operations a caller can request: deploying a contract from a JSON
 * parameter object, changing a contract's sale state by its address, paged market listings,
 * single-contract lookups and details, an owner's contract inventory, reports, and a resale list.
 * Each result comes back wrapped in JsonResult. The listing methods come in overload families that
 * narrow from a free search to a given Contract and then to a given Asset. ContractServiceImpl in
 * this package implements the interface, mostly by forwarding to ContractStorage.
 */
package com.wellelia.irita.service.assetManagement;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.utility.denum.AssetLevel;
import com.wellelia.irita.utility.dto.ContractInventoryDto;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.ContractSearchDto;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.entity.Asset;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.ParInventory;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

import java.util.List;
import java.util.Map;

public interface ContractService {
    /**
     * 部署合约
     * @param contractJsonObject 包含合约部署参数的json对象
     *                           ---------------------------------------------
     *                           |   字段    |       示例        |    ？     |
     *                           |---------------------------------------------
     *                           |   password|   &lt;password&gt;      |    |
     *                           |   type    |   0/1/2        |     0 erc721，1 erc1155，2 sft合约    |
     *                           |   chainType| 0/1/2/3        |     0 IRITA主网，1 IRITA-去中心化身份，2 IRITA侧链主网，3 IRITA侧链测试网    |
     *                           |   mainCoinName   |UPTICK           |     基础币名称    |
     *                           |   exchangeUnit    |   1           |     基础币与合约币的交换单位    |
     *                           |   exchangeRatio    |   1            |     基础币与合约币的交换比例    |
     *                           |   deposit    |   10           |     发售活动押金    |
     *                           |   feeRate    |   3%           |     手续费    |
     *                           |   scale    |   80%           |     redeem期权持有者所得分润比例    |
     *                           |   abi      |   (converted to string)            |    |
     *                           |   receiver |   address            |     基础币收策方地址    |
     *                           |   samples  |  1           |     sft类型合约，属性值得枚举个数*/
    JsonResult deploy(JSONObject contractJsonObject);

    /**
     * Takes a private key, whereas offSale and endActivity take a password for the same contract
     * address.
     */
    JsonResult onSale(String contractAddress, String privateKey);

    JsonResult offSale(String contractAddress, String password);

    JsonResult endActivity(String contractAddress, String password);

    /**
     * Both ContractMarketDto overloads page with a PageFrame and a ReqDto; this one filters by a
     * typed ContractSearchDto, the next by a map of string parameters.
     */
    JsonResult<PageQuery<ContractMarketDto>> mall(ContractSearchDto searchDto, ReqDto reqDto, PageFrame pageFrame);

    JsonResult<PageQuery<ContractMarketDto>> mall(Map<String, String> jsonObject, ReqDto reqDto, PageFrame pageFrame);

    /**
     * The PageQuery-based overloads return ContractGroupDetail pages and take a searchKey; each
     * further overload also narrows by a Contract, and then by an Asset as well.
     */
    JsonResult<PageQuery<ContractGroupDetail>> mall(PageQuery<ContractGroupDetail> pageQuery, String searchKey);

    /**
     * The fully qualified ContractGroupDetail here is the same type as the imported one.
     */
    JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>>  mall(Contract contract,PageQuery<com.wellelia.irita.model.send.ContractGroupDetail> pageQuery, String searchKey);

    JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> mall(Contract contract, Asset asset, PageQuery<com.wellelia.irita.model.send.ContractGroupDetail> pageQuery, String searchKey);

    /**
     * excludeOwner is the first argument of every userMarket overload; only this form also takes
     * an assetOwner, and it pages with a PageFrame instead of a PageQuery.
     */
    JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> userMarket(String excludeOwner, String assetOwner, ContractSearchDto searchDto, ReqDto reqDto, PageFrame pageFrame );
    JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> userMarket(String excludeOwner, PageQuery pageQuery, String searchKey);
    JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> userMarket(String excludeOwner, Contract contract,PageQuery pageQuery, String searchKey);

    JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> userMarket(String excludeOwner, Contract contract, Asset asset, PageQuery pageQuery, String searchKey);

    // 查找合约基础信息
    JsonResult<Contract> findByContractAddress(String contractAddress);

    /**
     * Looks a contract up by its platform address instead of by its contract address.
     */
    JsonResult<Contract> findByContractPlatformAddress(String platformAddress);

    /**
     * detailByContractAddress builds a Contract holding only the address and delegates here, so
     * both forms give the same detail for the same address.
     */
    JsonResult<com.wellelia.irita.model.send.ContractGroupDetail> detailByContract(Contract contract, AssetLevel assetLevel);

    JsonResult<com.wellelia.irita.model.send.ContractGroupDetail> detailByContractAddress(String contractAddress, AssetLevel assetLevel);

    /**
     * Takes a page of Contract and returns a page of ContractInventoryDto, filtered by wallet
     * address and a status string.
     */
    JsonResult<PageQuery<ContractInventoryDto>> findContractListByOwner(PageQuery<Contract> contract, String walletAddress, String status);

    /**
     * Both overloads return a ParInventory report, one from a Contract and one from a bare
     * address.
     */
    JsonResult<ParInventory> contractReport(Contract contract);
    JsonResult<ParInventory> contractReport(String contractAddress);

    // 根据用户钱包地址获取可以被用户转售的合约列表
    JsonResult<List<Contract>> reSaleContractList(Contract contract);

}
