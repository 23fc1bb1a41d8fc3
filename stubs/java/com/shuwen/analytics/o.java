// Stand-in for the Shuwen analytics SDK (com.shuwen.analytics), which can't be had: its settings object,
// under the obfuscated names the app uses (o, o.a_2 and its one-letter setters); values are kept as given.
package com.shuwen.analytics;

public class o {
    public final long valueB;
    public final long valueC;
    public final long valueD;
    public final long valueE;
    public final long valueF;
    public final boolean flagA;

    private o(a_2 b) {
        valueB = b.valueB;
        valueC = b.valueC;
        valueD = b.valueD;
        valueE = b.valueE;
        valueF = b.valueF;
        flagA = b.flagA;
    }

    public static class a_2 {
        private long valueB;
        private long valueC;
        private long valueD;
        private long valueE;
        private long valueF;
        private boolean flagA;

        public a_2 b(long valueB) {
            this.valueB = valueB;
            return this;
        }

        public a_2 c(long valueC) {
            this.valueC = valueC;
            return this;
        }

        public a_2 d(long valueD) {
            this.valueD = valueD;
            return this;
        }

        public a_2 e(long valueE) {
            this.valueE = valueE;
            return this;
        }

        public a_2 f(long valueF) {
            this.valueF = valueF;
            return this;
        }

        public a_2 a(boolean flagA) {
            this.flagA = flagA;
            return this;
        }

        public o a() {
            return new o(this);
        }
    }
}
