// Stand-in for the mobile-ads SDK's initialization status; no ads are served.
package unnamed;

public class AdsInitStatus {
}
