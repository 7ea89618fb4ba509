// Stand-in for Google's ad request, which is not served here: it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The agent is ignored here, unlike the real builder, which keeps it.
         */
        public Builder setRequestAgent(String agent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
