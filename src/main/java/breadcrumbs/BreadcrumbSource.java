/*
 * Accepts the BreadcrumbHandler that is to receive this source's events.
 */
package breadcrumbs;

import crashlytics.BreadcrumbHandler;

public interface BreadcrumbSource {
    void setEventReceiver(BreadcrumbHandler events);
}
