package compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import emoji.FontConfig;
import emoji.FontLoader;

/** Makes the emoji font config from the font provider that the device offers. */
public final class FontConfigFactory {
    public static final String ACTION_LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";
    public static final String EMOJI_FONT_QUERY = "emojicompat-emoji-font";

    private FontConfigFactory() {
    }

    /** The config for the first emoji font provider found, or null when the device has none. */
    public static FontConfig create(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(new Intent(ACTION_LOAD_EMOJI_FONT), 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null) {
                return new FontConfig(new FontLoader(new FontRequest(provider.authority, provider.packageName, EMOJI_FONT_QUERY)));
            }
        }
        return null;
    }
}
