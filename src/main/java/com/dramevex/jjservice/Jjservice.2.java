package com.dramevex.jjservice;

public class Jjservice {
}
