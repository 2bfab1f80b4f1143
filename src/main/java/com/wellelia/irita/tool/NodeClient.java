/*
 * Holds static chain and IPFS connection settings, plus lazily created single instances of the
 * asset-management, config and report services. Each getter creates its service on first use and
 * returns the cached one after that. The order, transaction and contract services are built with
 * the current static sysChain, so sysChain must be set before they are first requested. The order
 * and transaction getters discard their cached instance whenever sysChain is null, so while it
 * stays null each call builds a new one.
 */
package com.wellelia.irita.tool;

import com.wellelia.irita.service.assetManagement.ContractService;
import com.wellelia.irita.service.assetManagement.ContractTemplateService;
import com.wellelia.irita.service.assetManagement.ContractTemplateTypeService;
import com.wellelia.irita.service.assetManagement.OrderService;
import com.wellelia.irita.service.assetManagement.ParInfoService;
import com.wellelia.irita.service.assetManagement.PositionService;
import com.wellelia.irita.service.assetManagement.ReportService;
import com.wellelia.irita.service.assetManagement.TimeInfoService;
import com.wellelia.irita.service.assetManagement.TransactionService;
import com.wellelia.irita.service.assetManagement.impl.ContractServiceImpl;
import com.wellelia.irita.service.assetManagement.impl.ContractTemplateServiceImpl;
import com.wellelia.irita.service.assetManagement.impl.ContractTemplateTypeServiceImpl;
import com.wellelia.irita.service.assetManagement.impl.OrderServiceImpl;
import com.wellelia.irita.service.assetManagement.impl.ParInfoServiceImpl;
import com.wellelia.irita.service.assetManagement.impl.PositionServiceImpl;
import com.wellelia.irita.service.assetManagement.impl.ReportServiceImpl;
import com.wellelia.irita.service.assetManagement.impl.TimeInfoServiceImpl;
import com.wellelia.irita.service.assetManagement.impl.TransactionServiceImpl;
import com.wellelia.irita.service.conf.ConfigService;
import com.wellelia.irita.service.conf.imp.ConfigServiceImpl;
import com.wellelia.irita.service.message.PushService;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.entity.SysChain;

public class NodeClient {
    /**
     * Public mutable statics that any code in the process can reassign.
     */
    public static String chainId = "wenchangchain";
    public static String ipfsIP="http://ipfs.nodehost.example";
    public static String ipfsHOST="ipfs.nodehost.example";
    /**
     * Port paired with ipfsHOST; ipfsIP holds the same host with a scheme in front.
     */
    public static int ipfsPort=5001;

    public static String rpc = "https://opbningxia.bsngate.com:18602/api/YOUR_PROJECT_ID/rpc";

    /**
     * Passed into the order, transaction and contract services when they are created; null until
     * some code assigns it.
     */
    public static SysChain sysChain;

    /**
     * volatile makes an instance written by one thread visible to reads in other threads.
     */
    private static volatile ConfigService configService;
    private static volatile ContractService contractService;
    private static volatile TransactionService transactionService;
    private static volatile OrderService orderService;
    private static volatile TimeInfoService timeInfoService;
    private static volatile ParInfoService parInfoService;
    private static volatile PositionService positionService;
    private static volatile ContractTemplateService contractTemplateService;
    private static volatile ContractTemplateTypeService contractTemplateTypeService;
    private static volatile ReportService reportService;
    private static volatile PushService pushService;

    public static OrderService getOrderService(){
        // With no chain the cached service is discarded, so the next check builds a fresh one with
        // a null sysChain on every such call.
        if(sysChain==null){
            orderService= null;
        }
        if(orderService==null) {
            // Once sysChain is set, the first call caches an instance. A later change to sysChain
            // does not replace it unless a call sees sysChain null in between.
            orderService = new OrderServiceImpl(sysChain);
        }
        return orderService;

    }

    public static TransactionService getTransactionService(){

        // Same reset rule as getOrderService.
        if(sysChain==null){
            transactionService= null;
        }
        if(transactionService==null){
            transactionService= new TransactionServiceImpl(sysChain);
        }
        return transactionService;
    }

    public static ContractService getContractService(){

        // No null reset here: an instance created while sysChain is null stays cached for good.
        if(contractService==null){
            contractService= new ContractServiceImpl(sysChain);
        }
        return contractService;
    }

    public static ConfigService getConfigService(){
        // This getter and the next four build services that take no chain, each created once on
        // its first request.
        if(configService==null){
            configService = new ConfigServiceImpl();
        }
        return configService;
    }

    public static TimeInfoService getTimeInfoService(){
        if(timeInfoService==null){
            timeInfoService = new TimeInfoServiceImpl();
        }
        return timeInfoService;
    }

    public static ParInfoService getParInfoService(){
        if(parInfoService==null){
            parInfoService = new ParInfoServiceImpl();
        }
        return parInfoService;
    }

    public static PositionService getPositionService(){
        if(positionService==null){
            positionService = new PositionServiceImpl();
        }
        return positionService;
    }

    public static ContractTemplateService getContractTemplateService(){
        if(contractTemplateService==null){
            contractTemplateService = new ContractTemplateServiceImpl();
        }
        return contractTemplateService;
    }

    public static ContractTemplateTypeService getContractTemplateTypeService(){
        if(contractTemplateTypeService==null){
            contractTemplateTypeService = new ContractTemplateTypeServiceImpl();
        }
        return contractTemplateTypeService;
    }

    public static ReportService getReportService(){
        if(reportService==null){
            // Built with a new ReqDto from its no-argument constructor, so the report service
            // starts from a default-constructed request object.
            ReqDto dto = new ReqDto();
            reportService = new ReportServiceImpl(dto);
        }
        return reportService;
    }
}
