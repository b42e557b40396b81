package share;

import com.yolanda.nohttp.RequestMethod;

import java.util.Random;

/**
 * 常量类
 */
public class Const {

    // 保存文件
    public static final String SAVE_FILE = "/ShadowApp";

    // 最大输入名称长度
    public static int MAX_INPUT_NAME_LENGTH = 128;

    //random
    public static Random RANDOM = new Random();

    //POST参数
    public static final RequestMethod POST = RequestMethod.POST;

    //GET参数
    public static final RequestMethod GET = RequestMethod.GET;

    public static int index_Order = -1;
    public static String form = "";

    public static String shareTitle = "示例应用注册";
    public static String shareContent = "注册说明";

    public static String downTitle = "示例应用下载";
    public static String downContent = "下载说明";


    public static int isFinish = 1000;
    public static final int isAttentionCancle = 100;
    public static final int isCurrencyChange = isAttentionCancle + 1;
    public static int isPayFinish = isAttentionCancle + 1;

    public static boolean isBuyVip = false;

    // EventBus codes: identity and company certification submitted, introduction changed
    public static int isInformationCer = 301;
    public static int isBusinessConfirm = 302;
    public static int isIntroduce = 303;

    // EventBus codes of the account screens (change name, email, position, company, password, phone, QQ/WeChat)
    public static int isNameChange = 1101;
    public static int isEmail = 1102;
    public static int isPosiname = 1103;
    public static int isCompanyChange = 1104;
    public static int isPassChange = 1105;
    public static int isMobileChange = 1106;
    public static int IsChangeQQ = 1107;

    // EventBus codes (MessageEvent.type) of the legacy release forms; constants, as a switch reads one
    public static final int isCategoryChange = 200;
    public static final int isBusinessRelease = 201;
    public static final int isActiveRelease = 202;
    public static final int isTeam = 203;
    public static final int isThinK = 204;
    public static final int isPartnerShip = 205;

    //广告、收藏变更 (EventBus)
    public static final int isAdvertiseChange = 1302;
    public static final int isCollectChange = 1303;
    public static final int isPlatformChange = 1304;

    // a team joined or quit (legacy team detail; EventBus)
    public static final int isTeamChange = 206;
}
