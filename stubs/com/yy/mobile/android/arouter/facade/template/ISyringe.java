// Stand-in for the router's injector contract, implemented by the generated <Class>$$ARouter$$Autowired classes.
package com.yy.mobile.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
