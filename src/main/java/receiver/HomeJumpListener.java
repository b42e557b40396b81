/*
 * Implementers get a no-argument home-jump call and an int message-count update.
 */
package receiver;

/**
 *用于主页相关的跳转
 */
public interface HomeJumpListener {


    void onJumpHomeListener();

    void onMessageNumChange(int num);

}
