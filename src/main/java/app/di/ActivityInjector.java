/*
 * Declares how an activity gets its dependencies filled. A builder takes the activity and builds
 * an injector, and each inject method fills the members of one activity type.
 */
package app.di;

import androidx.appcompat.app.AppCompatActivity;

import com.sollano.iptv.pro.ui.chatgroup.ChatGroupActivity;
import com.sollano.iptv.pro.ui.chathome.ChatHomeActivity;
import com.sollano.iptv.pro.ui.chatprivate.ChatPrivateActivity;
import com.sollano.iptv.pro.ui.main.MainActivity;
import com.sollano.iptv.pro.ui.profile.ProfileActivity;
import com.sollano.iptv.pro.ui.signin.SignInActivity;
import com.sollano.iptv.pro.ui.splash.SplashActivity;

public interface ActivityInjector {
  void injectSplash(SplashActivity instance);

  void injectMain(MainActivity instance);

  void injectSignIn(SignInActivity instance);

  void injectProfile(ProfileActivity instance);

  void injectChatHome(ChatHomeActivity instance);

  void injectChatPrivate(ChatPrivateActivity instance);

  void injectChatGroup(ChatGroupActivity instance);

  /**
   * Takes the single activity that the built injector serves; setActivity returns the builder so
   * calls can chain before build.
   */
  interface ActivityComponentBuilder {
    ActivityComponentBuilder setActivity(AppCompatActivity activity);

    ActivityInjector build();
  }
}
