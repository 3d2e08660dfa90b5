package cn.cyrono.channel.pv;

/**
 * The user terms stand on the same page as the privacy policy.
 */
public class TermsActivity extends PrivacyPolicyActivity {
}
