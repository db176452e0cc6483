package trust.web3jprovider;

public final class R {
    private R() {}

    public static final class raw {
        private raw() {}
        public static final int trust_min = 2131689474;
    }

}
