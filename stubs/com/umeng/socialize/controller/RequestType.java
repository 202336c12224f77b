// Stand-in for the Umeng social share SDK, which no registry serves: the kind of service asked for.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
