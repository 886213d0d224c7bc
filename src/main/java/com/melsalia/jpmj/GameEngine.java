package com.melsalia.jpmj;

import android.content.Context;
import android.os.Handler;

import java.util.Random;

//receive action from View, pass action to JNI, then post message to refresh view
public class GameEngine {

	/**
	 * Design size the scaling code targets; the constructor overwrites both with the screen size.
	 */
	int gameWidth = 800, gameHeight = 480;
	
	Context context;
	boolean bAutoPlay = false;
	boolean bSoundOn = true;
	boolean bLoadRecord = false;
	int tileKinds = 34;    // jpmj tile number:34
	boolean bWaiting = false;
	boolean clickMode = false;
	String version ="1.8";
	Handler handler;
	int[] playerSeats;
		
	public boolean bshowingad = false;
	public String username = "player";
	public boolean bChooseUser = false;
	public boolean bFromMyInfo = false;
	
	public boolean bneedgameredraw = true;//jpmj
	public int nSpeed = 1;//jpmj	
	
	boolean bSoundEnabled = true;//jpmj
	boolean bMusicEnabled = true;//jpmj
	
	static{
		// Runs on class load, so the native methods below are bound before any instance exists. A
		// missing library fails here with UnsatisfiedLinkError.
		System.loadLibrary("jpmj");
	}
	public GameEngine(Context context,Handler handler){
		this.context = context;
		this.handler  = handler;
		playerSeats = new int[4];
		Random rand = new Random();
		// pick 4 distinct seats out of 8, giving up after 1000 tries
		for (int i = 0; i < 4;i++){
			boolean bSame = true;
			int nCycle = 0;
			while (bSame){
				playerSeats[i] = rand.nextInt(8);
				bSame = false;
				for (int j = 0;j < i; j++){
					if (playerSeats[i] == playerSeats[j]){
						bSame = true;
						break;
					}
				}
				nCycle++;
				if (nCycle >= 1000) 
					break;
			}			
		}
		
		// The application object's sizes start at -1, so these stay -1 unless the screen size was
		// stored first.
		gameWidth  = MelsaliaApplication.getInstance().screenWidth;
		gameHeight = MelsaliaApplication.getInstance().screenHeight;
		
	}	
	

	public native int loadgame(); //load game
	public native int getgameinfo(char info[]); //load game info
	public native int getgamepalyerscore(int score[]);//get player score
	public native int getplayerid(char ids[]); //get player id 	
	public native int getplayeraction(char code[]); //get action code
	public native int getrank(float rank[]);//get rank
	public native int getrankidx(char idx[]);//get rank index
	
	public native int gettingmj(char result[]); // player gets a mj
	public native int playmj(char result[]); // player plays a mj
	
	public native int behuother();
	public native int behume();
	
	public native int getpacketname();//get packet name.

	public native int chooseaction(char result[]); // choose a action
	public native int gettingfannum(char result[]);// getting fan
	public native int gettingfannumnolimit(char result[]);// getting fan without limit
	public native int getming();
	
	public native void newplay(char result[]);
	public native int  setspeed(int speed);                    // set speed
	public native int  setrull(int withlimits,int model,int count);   // set rule
	public native int  savegame(char data[]);                  // save game data
	public native int  ontimer();
	public native void newgame(char data[]);              	   // start a new game
	public native int  setming(int value);
	public native int  signData();
	
	public native int  ishulimit();
	public native int  haverec();
	
	/**
	 * Passes the four seats to the native save. The seats fill chars 0 to 3, and chars 4 to 9 keep
	 * Java's default zero char.
	 */
	public void save() {
		char[] ids = new char[10];
		for (int i = 0; i < 4; i++)
			ids[i] = (char)playerSeats[i];
		savegame(ids);
	}
	    
}
