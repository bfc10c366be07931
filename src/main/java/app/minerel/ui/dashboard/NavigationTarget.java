/*
 * Names the places the dashboard can send the user: an external URL, a named screen, a default
 * target, and a member area identified by a slug. Constructors that take a string reject null, so
 * hashCode can dereference without a guard. The default target is a singleton. Every other case
 * has value equality over its fields.
 */
package app.minerel.ui.dashboard;

import kotlin.jvm.internal.Intrinsics;

public abstract class NavigationTarget {

    public NavigationTarget() {
    }

    public static final class OpenUrl extends NavigationTarget {
        public final String url;

        public OpenUrl(String url) {
            // Fails fast on null, so hashCode and toString always see a real URL.
            Intrinsics.checkNotNullParameter(url, "url");

            this.url = url;
        }

        @Override
        public final String toString() {
            return new StringBuilder("OpenUrl(url=").append(this.url).append(")").toString();
        }

        @Override
        public final int hashCode() {
            return this.url.hashCode();
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof NavigationTarget.OpenUrl)) {
                    return false;
                }

                NavigationTarget.OpenUrl that = (NavigationTarget.OpenUrl) other;

                if (!Intrinsics.areEqual(this.url, that.url)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static final class OpenScreen extends NavigationTarget {
        public final String screen;

        public OpenScreen(String screen) {
            // Same null check as OpenUrl, for the screen name.
            Intrinsics.checkNotNullParameter(screen, "screen");

            this.screen = screen;
        }

        @Override
        public final String toString() {
            return new StringBuilder("OpenScreen(screen=").append(this.screen).append(")").toString();
        }

        @Override
        public final int hashCode() {
            return this.screen.hashCode();
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof NavigationTarget.OpenScreen)) {
                    return false;
                }

                NavigationTarget.OpenScreen that = (NavigationTarget.OpenScreen) other;

                if (!Intrinsics.areEqual(this.screen, that.screen)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static final class NavigationDefault extends NavigationTarget {
        /**
         * Has no fields and no equals override; compare against INSTANCE by identity.
         */
        public static final NavigationDefault INSTANCE = new NavigationDefault();

        public NavigationDefault() {
        }
    }

    public static final class MemberArea extends NavigationTarget {
        public final String slug;
        /**
         * Not a constructor parameter; it is fixed in the constructor below.
         */
        public final String via;


        public MemberArea(String slug) {
            Intrinsics.checkNotNullParameter(slug, "slug");

            this.slug = slug;
            // Every MemberArea gets this same via, so in practice equality depends only on slug:
            // MemberArea("x") equals MemberArea("x") and not MemberArea("y").
            this.via = "PushNotification";
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("MemberArea(slug=");
            sb.append(this.slug);
            sb.append(", via=");
            return sb.append(this.via).append(")").toString();
        }

        @Override
        public final int hashCode() {
            // The slug hash times 31 plus the hash of the constant via, the same combination used
            // by the fragment arguments.
            int result = this.slug.hashCode() * 31;
            return result + this.via.hashCode();
        }

        @Override
        public final boolean equals(Object other) {
            // Identity short-cut, then class, slug and via checks in turn; the via check always
            // passes between two instances built by this constructor.
            if (this != other) {
                if (!(other instanceof NavigationTarget.MemberArea)) {
                    return false;
                }

                NavigationTarget.MemberArea that = (NavigationTarget.MemberArea) other;

                if (!Intrinsics.areEqual(this.slug, that.slug)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.via, that.via)) {
                    return false;
                }
            }
            return true;
        }
    }



}
