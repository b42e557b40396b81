/*
 * Holds the server endpoint URLs as public static strings, each built once at class initialization
 * by appending a path such as "login.rm" to Base_IpXX. Several fields copy an earlier field
 * instead of concatenating, for example change_pass_withcode = ForgetPsw, Focus = Collect and
 * DelCircle = DelDynamic, so they hold the same string. Java rejects a static initializer that
 * names a later field by its simple name, so such an alias must stay below the field it copies.
 * The fields are not final, but derived values are computed only once: assigning a new Base_IpXX
 * at runtime leaves every URL built from it unchanged. Invitation and reward_rule end in
 * "?accountId=", so callers append the id directly, for example Invitation + "7".
 */
package share;

/**
 * 网络请求接口
 */
public class HttpIP {

    //Base
    public static String Base_IpXX = "http://api.app.example:82/api/";
    /**
     * Same host and port as Base_IpXX but without the trailing "api/" segment, so a relative path
     * appended here resolves at the server root rather than under api/. None of the endpoint
     * fields in this class is derived from this value. Changing Base_IpXX therefore does not move
     * this root, and the two must be edited together if the host or port changes.
     */
    public static String Base_IpIMage = "http://api.app.example:82/";


    /**
     * 注册说明和下载说明
     */
    public static String ShareUrl = Base_IpXX + "share_download.rm";

    /**
     * 分享注册
     */
    public static String Visit_Share = Base_IpXX + "share_register.rm";

    /**
     * 取数据字典
     */
    public static String get_initdata = Base_IpXX + "data_init.rm";

    /**
     * 获取验证码
     */
    public static String GetYZM = Base_IpXX + "get_smscode.rm";

    /**
     * 注册
     */
    public static String Register = Base_IpXX + "account_reg.rm";

    /**
     * 登录
     */
    public static String Login = Base_IpXX + "account_login.rm";

    /**
     * 新设备验证
     */
    public static String NewDeviceYz = Base_IpXX + "new_device_verify.rm";

    /**
     * 忘记密码
     */
    public static String ForgetPsw = Base_IpXX + "update_pwd.rm";

    /**
     * 忘记密码: 短信验证码设新密码（同 ForgetPsw）
     */
    public static String change_pass_withcode = ForgetPsw;

    /**
     * html链接
     */
    public static String Html = Base_IpXX + "html.rm";

    /**
     * 首页猜你想要的内容
     */
    public static String index = Base_IpXX + "index.rm";

    /**
     * 首页猜你想要的内容查询结果页
     */
    public static String indexSearch = Base_IpXX + "search.rm";

    /**
     * 行业接口
     */
    public static String industry_list = Base_IpXX + "dic_list.rm";


    /*
    企业
     */

    //商圈接口
    public static String CommerceIndex = Base_IpXX + "commerce.rm";

    //我的企业申请列表
    public static String application_list = Base_IpXX + "apply_waiting_check.rm";


    //企业处理申请
    public static String examine_business = Base_IpXX + "commerce_check_operate.rm";

    //行业接口
    public static String TypeList = Base_IpXX + "dic_list.rm";

    //取数据字典
    public static String Init = Base_IpXX + "data_init.rm";

    //商圈列表
    public static String CommerceList = Base_IpXX + "commerce_list.rm";

    //商圈详情
    public static String CommerceXQ = Base_IpXX + "commerce_detail.rm";

    //城市列表
    public static String CityList = Base_IpXX + "city_list3.rm";

    //发布企业
    public static String PublishBusiness = Base_IpXX + "commerce_issue.rm";

    //企业成员列表
    public static String BusinessMembers = Base_IpXX + "commerce_members.rm";

    //移出企业圈成员
    public static String BusinessMembersDel = Base_IpXX + "commerce_members_delete.rm";

    //加入企业
    public static String JoinBusiness = Base_IpXX + "commerce_join.rm";

    //置顶/取消置顶
    public static String Topic_Talktop = Base_IpXX + "commerce_talk_settop.rm";

    //删除帖子
    public static String Topic_Delete = Base_IpXX + "commerce_talk_delete.rm";

    //发布企业圈成员认证
    public static String Circle_Certain = Base_IpXX + "commerce_issue_auth.rm";

    //退出企业
    public static String OutBusiness = Base_IpXX + "commerce_quit.rm";

    //退出活动
    public static String OutActive = Base_IpXX + "activity_sign_out.rm";

    //帖子详情
    public static String TopicXq = Base_IpXX + "commerce_talk_detail.rm";

    //回复/点赞
    public static String ReplayAndZan = Base_IpXX + "common_reply.rm";

    //商机首页
    public static String ShangJiIndex = Base_IpXX + "partner.rm";

    //发布帖子
    public static String PublishTopic = Base_IpXX + "commerce_talk_add.rm";

    //收藏/取消收藏
    public static String Collect = Base_IpXX + "collecon_sc_sub.rm";

    //合作列表
    public static String ShangJiList = Base_IpXX + "partner_list.rm";

    //举报
    public static String report = Base_IpXX + "common_inform.rm";

    //筛选条件
    public static String ShangJiScreening = Base_IpXX + "partner_shaixuan.rm";

    //合作详情
    public static String ShangJiXQ = Base_IpXX + "partner_detail.rm";

    //合作发布
    public static String ShangJiPublish = Base_IpXX + "partner_issue.rm";

    //团队首页
    public static String TeamIndex = Base_IpXX + "team.rm";

    //团队列表
    public static String TeamList = Base_IpXX + "team_list.rm";

    //团队详情
    public static String TeamXQ = Base_IpXX + "team_detail.rm";

    //团队成员列表
    public static String TeamMembers = Base_IpXX + "team_members.rm";

    /**
     * 更新团队企业信息
     */
    public static String CompanyMessUpdate = Base_IpXX + "company_update.rm";


    /*
    活动
     */
    //获取活动首页信息
    public static String Activityindex = Base_IpXX + "activity.rm";

    //活动列表
    public static String ActivityList = Base_IpXX + "activity_list.rm";

    //活动详情
    public static String ActivityDetails = Base_IpXX + "activity_detail.rm";

    //活动报名
    public static String ActivityApplay = Base_IpXX + "activity_sign.rm";

    //活动发布
    public static String ActivityPublish = Base_IpXX + "activity_issue.rm";


    /*
      人脉
     */
    //人脉列表
    public static String PersonalIndex = Base_IpXX + "connections.rm";

    //加好友
    public static String Addfri = Base_IpXX + "friend_apply_submit.rm";

    //人脉详情
    public static String PersonalDetails = Base_IpXX + "connections_detail.rm";

    //人脉帖子列表
    public static String PersonalAboutList = Base_IpXX + "connections_list.rm";

    //举报信息
    public static String Report = Base_IpXX + "common_inform.rm";


    /*
    影响力
     */
    //影响力排行榜
    public static String InfluenceIndex = Base_IpXX + "influence.rm";

    //签到
    public static String QianDao = Base_IpXX + "sign_sub.rm";

          /*
    动态
     */
    //发布动态
    public static String PublishDynamic = Base_IpXX + "circle_add.rm";

    /*
  资讯
   */
    //资讯首页
    public static String NewsIndex = Base_IpXX + "information.rm";

    //资讯详情
    public static String Newsxq = Base_IpXX + "information_detail.rm";

    /*
  动态
   */
    //动态列表
    public static String DynamicList = Base_IpXX + "circle_list.rm";

    //动态详情
    public static String DynamicXQ = Base_IpXX + "circle_detail.rm";


    /*
  我的
   */
    //我的
    public static String Mine = Base_IpXX + "user_center.rm";

    //我的好友列表
    public static String MyFris = Base_IpXX + "friend_list.rm";

    //可能认识的人
    public static String Maybeknowsfri = Base_IpXX + "friend_list_perhaps_konw.rm";

    //手机通讯录
    public static String PhoneBookList = Base_IpXX + "friend_list_phone_book.rm";

    //个人主页信息
    public static String PerIndexMess = Base_IpXX + "user_homepage.rm";

    //赞和点评消息
    public static String ZanAndPjList = Base_IpXX + "common_reply_receive.rm";

    //修改个人信息
    public static String UpdatePerMess = Base_IpXX + "accountinfo_update.rm";

    //谁看过我
    public static String WhoSeeMe = Base_IpXX + "footprint_list.rm";

    //我的收藏
    public static String MyCollectList = Base_IpXX + "collecon_sc_blocks.rm";

    //我的企业/活动/帖子列表
    public static String MyBusinesssList = Base_IpXX + "my_issue.rm";

    //删除发布的内容
    public static String Del = Base_IpXX + "my_issue_del.rm";

    //我的钱包
    public static String MyWallet = Base_IpXX + "my_balance.rm";

    //我的认证
    public static String MyAuth = Base_IpXX + "my_auth.rm";

    //职位认证
    public static String JobAuth = Base_IpXX + "position_auth_sub.rm";

    //隐私设置
    public static String PrivacySet = Base_IpXX + "privacy_set.rm";

    //企业认证
    public static String CompanyAuth = Base_IpXX + "company_auth_sub.rm";

    //修改/绑定手机号
    public static String BindPhone = Base_IpXX + "mobile_update.rm";

    //第三方登录绑定手机号
    public static String LoginBindPhone = Base_IpXX + "third_bind_mobile.rm";

    //第三方登录绑定手机号（同 LoginBindPhone）
    public static String BindMobile = LoginBindPhone;

    //修改密码
    public static String ChangePsw = Base_IpXX + "update_pwd2.rm";

    //意见反馈
    public static String FeedBack = Base_IpXX + "feedback_sub.rm";

    //版本更新
    public static String UpdateVersion = Base_IpXX + "version.rm";

    //版本更新（同 UpdateVersion）
    public static String version = UpdateVersion;

    //邀请中心
    public static String Invitation = Base_IpXX + "invite_center.rm?accountId=";

    //奖励规则
    public static String reward_rule = Base_IpXX + "reward_rules.rm?accountId=";

    //通用图片上传
    public static String ImageUpload = Base_IpXX + "image_upload.rm";

    //vip说明
    public static String vip_introduce = Base_IpXX + "viptype_list.rm";

    //vip信息
    public static String vip_info = Base_IpXX + "vip_info.rm";

    //通用支付
    public static String vip_pay = Base_IpXX + "pay_sub.rm";

    //第三方登录
    public static String LoginOther = Base_IpXX + "third_login.rm";

    /**
     * 消息刷新接口
     */
    public static String MessRefresh = Base_IpXX + "message_refresh.rm";


    /**
     * 好友信息刷新
     */
    public static String RefreshMess = Base_IpXX + "friendinfo_refresh.rm";


    /**
     * 消息详情/修改消息状态
     */
    public static String MessageXQ = Base_IpXX + "message_details.rm";


    /**
     * 系统消息列表
     */
    public static String SystemMessList = Base_IpXX + "message_list.rm";


    /**
     * 消息删除
     */
    public static String Message_Delete = Base_IpXX + "clear_read.rm";


    /**
     * 新的好友列表
     */
    public static String NewFris = Base_IpXX + "friend_list_new_friend.rm";


    /**
     * Endpoint for acting on a pending friend application (friend_apply_operation.rm). This is
     * separate from friend_apply_submit.rm, which Addfri and its alias AddfriMess use to send an
     * application. Which action is taken is decided by the request parameters the caller adds, not
     * by this URL.
     */
    public static String AcceptFri = Base_IpXX + "friend_apply_operation.rm";


    /**
     * Points at friend_operation.rm, the same path that AboutFri builds through its own
     * concatenation further down. The two fields therefore hold equal but separately computed
     * strings. Changing the path in one declaration does not change the other, unlike alias fields
     * such as FriList = MyFris, which copy another field's value.
     */
    public static String DelFri = Base_IpXX + "friend_operation.rm";

    /**
     * 充值页面信息
     */
    public static String recharge_page = Base_IpXX + "charge_page.rm";

    /**
     * 充值
     */
    public static String coin_recharge = Base_IpXX + "pay_sub.rm";

    /**
     * 提现页面信息
     */
    public static String WithDrawMess = Base_IpXX + "withdraw_page.rm";

    /**
     * 提现
     */
    public static String WithDraw = Base_IpXX + "withdraw_deposit.rm";

    /**
     * 余额明细
     */
    public static String DetilesList = Base_IpXX + "balance_log.rm";


    /**
     * 删除看过我记录
     */
    public static String DelVisite = Base_IpXX + "footprint_delete.rm";

    /**
     * 当前账号绑定第三方
     */
    public static String BindAccoundMess = Base_IpXX + "set_account_bind.rm";

    /**
     * 第三方绑定到另一个账号
     */
    public static String BindCancelAccount = Base_IpXX + "third_login_operate.rm";

    /**
     * 删除自己动态
     */
    public static String DelDynamic = Base_IpXX + "circle_delete.rm";

    /**
     * 更新分享数
     */
    public static String dynamic_share = Base_IpXX + "sharenum_update.rm";

    /**
     * 三方登录第一次设置密码
     */
    public static String ThreeLoginSetPsw = Base_IpXX + "third_login_initpwd.rm";

    /**
     * 我关注的人
     */
    public static String MyAttention = Base_IpXX + "attention_list.rm";

    /**
     * 收到的赞
     */
    public static String PraiseReceived = Base_IpXX + "thumbs_receive.rm";

    /**
     * 修改个人信息（同 UpdatePerMess）
     */
    public static String change_userinfo = UpdatePerMess;

    /**
     * 好友朋友圈权限（好友操作）
     */
    public static String AboutFri = Base_IpXX + "friend_operation.rm";

    /**
     * 设置手势密码
     */
    public static String SSClockPsw = Base_IpXX + "gesture_pwd_set.rm";

    /**
     * 开启/关闭手势密码登录
     */
    public static String SSClockOpen = Base_IpXX + "gesture_open.rm";

    /**
     * 擅长标签
     */
    public static String GoodAt = Base_IpXX + "goodat_marks.rm";

    /**
     * 个人技能
     */
    public static String Skills = Base_IpXX + "ability_update.rm";

    /**
     * 分享页链接
     */
    public static String Ip_BackLink = Base_IpXX;

    /**
     * 实名认证
     */
    public static String IdentityAuth = Base_IpXX + "identity_auth_sub.rm";

    /**
     * 我的名片
     */
    public static String MyCard = Base_IpXX + "my_card.rm";

    /**
     * 发布商圈第二步: 加入条件
     */
    public static String PublishBusinessN = Base_IpXX + "commerce_issue_join.rm";

    /**
     * 发布活动第二步: 主办方, 时间, 地点, 费用
     */
    public static String ReleaseActiveN = Base_IpXX + "activity_issue_detail.rm";

    /**
     * 发布团队第二步: 案例
     */
    public static String ReleaseTeamN = Base_IpXX + "team_issue_case.rm";

    /**
     * 发布智囊第二步: 案例, 经历, 收费方式
     */
    public static String ReleaseThinkN = Base_IpXX + "think_issue_detail.rm";

    /**
     * 平台详情
     */
    public static String PlatformRemitXQ = Base_IpXX + "platform_detail.rm";

    /**
     * 关注/取消关注（同 Collect，人脉）
     */
    public static String Focus = Collect;

    /**
     * 某人的关注和粉丝
     */
    public static String PerAttentionList = Base_IpXX + "attention_fans_list.rm";

    /**
     * 某人的动态
     */
    public static String PerCircle = Base_IpXX + "circle_user_list.rm";

    /**
     * 动态点赞/取消点赞
     */
    public static String Thumb = Base_IpXX + "circle_thumbs.rm";

    /**
     * 动态评论/回复
     */
    public static String Replay = Base_IpXX + "circle_reply.rm";

    /**
     * 删除动态（同 DelDynamic）
     */
    public static String DelCircle = DelDynamic;

    /**
     * 删除动态回复
     */
    public static String DelReplay = Base_IpXX + "circle_reply_delete.rm";

    /**
     * 他人资料
     */
    public static String OtherpeopleMess = Base_IpXX + "user_detail.rm";

    /**
     * 添加好友（同 Addfri）
     */
    public static String AddfriMess = Addfri;

    /**
     * 广告详情
     */
    public static String AdvertisingRemitXQ = Base_IpXX + "advertising_detail.rm";

    /**
     * 发布/编辑广告
     */
    public static String AdvertiseRelease = Base_IpXX + "advertising_issue.rm";

    /**
     * 分享得汇币
     */
    public static String ShareGetGold = Base_IpXX + "share_gold.rm";

    /**
     * 发布/编辑活动第一步
     */
    public static String ReleaseActive = Base_IpXX + "activity_remit_issue.rm";

    /**
     * 发布/编辑团队第一步
     */
    public static String ReleaseTeam = Base_IpXX + "team_remit_issue.rm";

    /**
     * 发布/编辑合伙项目
     */
    public static String ReleasePartnership = Base_IpXX + "partnership_issue.rm";

    /**
     * 活动详情 (旧版)
     */
    public static String ActivityRemitXq = Base_IpXX + "activity_remit_detail.rm";

    /**
     * 团队详情 (旧版)
     */
    public static String TeamRemitXq = Base_IpXX + "team_remit_detail.rm";

    /**
     * 合伙项目详情
     */
    public static String PartnerRemitXQ = Base_IpXX + "partnership_detail.rm";

    /**
     * 发表动态 (旧版)
     */
    public static String CircleAdd = PublishDynamic;

    /**
     * 活动报名成员
     */
    public static String ActivityMember = Base_IpXX + "activity_members.rm";

    /**
     * 删除商圈成员（同 BusinessMembersDel）
     */
    public static String DelMember = BusinessMembersDel;

    /**
     * 某人的全部人脉
     */
    public static String PersonalMembers = Base_IpXX + "connections_all.rm";

    /**
     * 搜索好友（手机号/姓名）
     */
    public static String SearchFri = Base_IpXX + "friend_search.rm";

    /**
     * 我的余额及收支记录 (旧版), 同我的钱包
     */
    public static String MyBalance = Base_IpXX + "my_balance.rm";

    /**
     * 发布/编辑智囊第一步: 类型, 标题, 简介, logo
     */
    public static String ReleaseThink = Base_IpXX + "think_issue.rm";

    /**
     * 智囊详情
     */
    public static String ZhiNangRemitXA = Base_IpXX + "idea_detail.rm";

    /**
     * 话题详情 (旧版), 同 TopicXq
     */
    public static String BusinessTopicXq = TopicXq;

    /**
     * 评论 (旧版), 同 ReplayAndZan
     */
    public static String Comment = ReplayAndZan;

    /**
     * 点赞或取消点赞 (旧版)
     */
    public static String Prise = Base_IpXX + "common_thumbs.rm";

    /**
     * 加入商圈 (旧版), 同 JoinBusiness
     */
    public static String BusinessJoin = JoinBusiness;

    /**
     * 商圈详情 (旧版: 详情, 成员, 话题)
     */
    public static String BusinessXQ = Base_IpXX + "commerce_remit_detail.rm";

    /**
     * 加入团队
     */
    public static String TeamJoin = Base_IpXX + "team_join.rm";

    /**
     * 退出团队
     */
    public static String TeamQuit = Base_IpXX + "team_quit.rm";

    /**
     * 好友列表（同 MyFris）
     */
    public static String FriList = MyFris;

    /**
     * 我加入的 (旧版: block 4 团队)
     */
    public static String MyJoinList = Base_IpXX + "my_join.rm";

    /**
     * 商圈分类 (旧版: 更多商圈)
     */
    public static String BusinessType = Base_IpXX + "commerce_types.rm";

    /**
     * 商圈列表 (旧版: 更多商圈, 按分类和关键字), 同 CommerceList
     */
    public static String BusinessResult = CommerceList;

    /**
     * 首页搜索 (旧版): 关键字, 板块 searchType (空: 全部)
     */
    public static String SYSearch = Base_IpXX + "block_search.rm";

    /**
     * 广告汇: 轮播和广告列表
     */
    public static String AdvertisingRemit = Base_IpXX + "advertising.rm";

    /**
     * 商圈汇: 分类和商圈列表
     */
    public static String BusinessRemit = Base_IpXX + "commerce_remit.rm";

    /**
     * 合伙汇: 置顶和合伙项目列表
     */
    public static String PartnerRemit = Base_IpXX + "partnership.rm";

    /**
     * 个人汇: 个人列表
     */
    public static String PersonalRemit = Base_IpXX + "individual.rm";

    /**
     * 平台汇: 精品平台和平台列表
     */
    public static String PlatformRemit = Base_IpXX + "platform.rm";

    /**
     * 团队汇: 明星团队和团队列表
     */
    public static String TeamRemit = Base_IpXX + "team_remit.rm";

    /**
     * 智囊汇: 置顶和智囊列表
     */
    public static String ZhiNangRemit = Base_IpXX + "idea.rm";

    /**
     * 活动分类 (旧版)
     */
    public static String ActivityType = Base_IpXX + "activity_types.rm";

    /**
     * 发布/编辑共享平台
     */
    public static String SharePlatform = Base_IpXX + "platform_issue.rm";

    /**
     * 活动汇 (旧版): 轮播, 分类和活动列表
     */
    public static String ActivityRemit = Base_IpXX + "activity_remit.rm";
}
