// Stand-in for the host's live-template container configuration type (which components a template shows).
package com.duowan.mobile.entlive.domain;

public interface ContainerConfig {
}
