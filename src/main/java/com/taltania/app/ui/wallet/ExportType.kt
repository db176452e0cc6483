package com.taltania.app.ui.wallet

//导出助记词方式
enum class ExportType {
    /**
     * Besides the key export formats, the values also name wallet, chain, transfer and compute
     * actions.
     */
    ExportMnemonic,        //助记词
    ExportKeystore,        //cx keystore
    ExportV2Keystore,      //ale keystore
    ExportPrivate,         //私钥
    CreateChildWallet,     //创建子钱包
    DeleteWallet,          //删除钱包
    Transfer,              //转账
    DAppTransfer,          //dapp转账
    DAppSign,              //dapp签名
    CreateDemoAChain,      //创建体验链
    CreateHuygensChain,    //创建Huygens链
    CreateIdWallet,        //创建id
    MarketTransfer,        //兑换
    OORTCompute,           //算力操作
}
