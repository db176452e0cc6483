package com.taltania.app.enum_

/**
 * 事件名
 */
enum class AnalyticsEnum {
    /**启动开始*/
    start,
    /**进入后台回到前台*/
    backend_start,
    /**关闭APP*/
    close,
    /**APP进入后台*/
    close_backend,
    /**导入*/
    import_,
    /**帮助中心*/
    help_center,
    /**初始化，恢复*/
    init_restore,
    /**初始化，恢复,确认*/
    confirm_init_restore,
    /**用户协议*/
    user_agreement,
    /**创建钱包*/
    create_wallet,
    /**创建钱包，确认*/
    confirm_create_wallet,
    /**保存助记词*/
    save_secret_recovery_phrase,
    /**保存助记词，确认*/
    confirm_secret_recovery_phrase,
    /**保存助记词，继续*/
    contiune_secret_recovery_phrase,
    /**资产*/
    assets,
    /**机会*/
    explore,
    /**我*/
    me,
    /**切换钱包*/
    change_wallet,
    /**
     * Constant names stay lowercase with underscores because `name` returns them exactly as
     * written. Renaming a constant therefore changes its `name`. For example, `scan.name` is
     * "scan".
     */
    scan,
    /**代币详情*/
    token_details,
    /**资产*/
    transfer_main,
    /**转账*/
    transfer,
    /**转账，地址簿*/
    address_book,
    /**收款*/
    receive,
    /**分享*/
    share,
    /**导入钱包*/
    import_main,
    /**导入钱包，私钥*/
    private_key,
    /**导入钱包，助记词*/
    secret_recovery_phrase,
    /**导入钱包，keystore*/
    keystore,
    /**地址簿*/
    address_book_operate,
    /**我的，总资产*/
    total_assets,
    /**我的，消息中心*/
    notifications,
    /**我的，关于*/
    about_us,
    /**我的，版本更新*/
    update_version,
    /**我的，意见反馈*/
    feedback,
    /**我的，com.taltania.app.activity.dapp.DAppActivity*/
    explore_link,
    /**我的，钱包导出 私钥 助记词 Keystore*/
    export,
    /**我的，钱包新增 创建子钱包*/
    create_sub_wallet,
    /**我的，钱包删除*/
    remove_wallet,
    /**行情，*/
    markets,
    /**配置*/
    compute
}
