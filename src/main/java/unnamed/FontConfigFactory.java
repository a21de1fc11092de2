/*
 * Finds the device's installed emoji font provider and makes the configuration that loads its
 * font; null when the device has none.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class FontConfigFactory {
    public static FontConfig create(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (providers.isEmpty()) {
            return null;
        }
        return new FontConfig(new FontMetadataLoader(context, providers.get(0).providerInfo.authority));
    }
}
