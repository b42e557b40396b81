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
    public static int isAttentionCancle = 100;
    public static int isCurrencyChange = isAttentionCancle + 1;
    public static int isPayFinish = isAttentionCancle + 1;

    public static boolean isBuyVip = false;

    // EventBus codes (MessageEvent.type) of the legacy release forms; constants, as a switch reads one
    public static final int isCategoryChange = 200;
    public static final int isBusinessRelease = 201;
    public static final int isActiveRelease = 202;
    public static final int isTeam = 203;
    public static final int isThinK = 204;

}
