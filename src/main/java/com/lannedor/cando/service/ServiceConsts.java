package com.lannedor.cando.service;

public class ServiceConsts {
	public static final String URL_INAPP = "http://store.example/CanDo/service/in-app/";	
}
