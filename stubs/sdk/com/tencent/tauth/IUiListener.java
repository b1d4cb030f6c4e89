// Stand-in for the Tencent QQ open SDK's IUiListener; the SDK is not served. It is the same type
// as the shrunk name c.
package com.tencent.tauth;

public interface IUiListener extends c {
}
