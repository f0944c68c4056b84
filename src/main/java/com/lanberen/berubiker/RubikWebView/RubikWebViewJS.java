/*
 * Class with a single package-visible Android Context field and no methods.
 */
package com.lanberen.berubiker.RubikWebView;

import android.content.Context;

public class RubikWebViewJS {
    Context mContext;
}
