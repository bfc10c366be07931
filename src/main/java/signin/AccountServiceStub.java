/*
 * Abstract server-side base for IAccountService implementations, which passes a null descriptor to
 * BaseStub.
 */
package signin;

import binder.BaseStub;

public abstract class AccountServiceStub extends BaseStub implements IAccountService {

    public static final int DEFAULT_VERSION = 0;

    protected AccountServiceStub() {
        super(null);
    }
}
