/*
 * Binds the lifecycle callbacks to AdInstance, the type AbstractAd's listener set holds.
 */
package ad.nativeview;

public interface AdInstanceListener extends AdEventListener<AdInstance> {
}
