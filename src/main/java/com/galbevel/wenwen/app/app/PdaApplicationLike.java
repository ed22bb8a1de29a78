package com.galbevel.wenwen.app.app;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Tinker loads patches through TinkerLoader, then hands startup to MyApplication.
 */
public class PdaApplicationLike extends TinkerApplication {
    public PdaApplicationLike() {
        super(7,
                "com.galbevel.wenwen.app.MyApplication",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }

}
