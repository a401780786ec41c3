// Stand-in for the host app's marker interface of cores (services looked up through ICoreManagerBase).
package com.yymobile.core;

public interface IBaseCore {
}
