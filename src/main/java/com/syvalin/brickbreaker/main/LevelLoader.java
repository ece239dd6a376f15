package com.syvalin.brickbreaker.main;

import com.badlogic.gdx.Gdx;
import com.syvalin.brickbreaker.main.object.Brick;
import com.syvalin.brickbreaker.main.object.BrickColor;

import java.util.Random;

/**
 * Builds a level's bricks from a text file of colour characters.
 */
public class LevelLoader {
    final String path="levels/";
    final String filename_prefix="level";
    final String filename_ext=".lvl";

    private GameWorld gameWorld;
    public int breakableBrickCount,remainingStar;
    private Random random;
    private Brick.BrickListener brickListener;

    public LevelLoader(GameWorld gameWorld) {
        this.gameWorld = gameWorld;
        random=new Random();
    }

    private String getSource(int level){
        String filename=path+filename_prefix+level+filename_ext;
        // All whitespace is stripped, so line breaks carry no meaning. Rows are cut purely by
        // brickColumns characters.
        return Gdx.files.internal(filename).readString().replaceAll("\\s","");
    }

    private void generateBricks(String source){
        BrickColor brickColor=new BrickColor();
        breakableBrickCount=0;

        //where a brick should have been drawn
        float curX=gameWorld.gameBounds.x;
        // The first brick goes in the top-left cell: the top of gameBounds minus one brick height.
        float curY=gameWorld.gameBounds.y+gameWorld.gameBounds.height-gameWorld.brickHeight;
        int i=0;

        // At most 25 rows are read, and any characters beyond 25 times brickColumns are ignored. A
        // character that is not a known colour leaves an empty cell, but still advances the
        // column.
        for(int row=25;row>0;row--){
            for(int col=0;col<gameWorld.brickColumns&&i<source.length();i++,col++)
            {
                String colorChar=source.charAt(i)+"";

                if(brickColor.containsKey(colorChar)){
                    Brick brick=new Brick();
                    if(brickListener!=null){
                        brick.setBrickListener(brickListener);
                    }
                    brick.bounds.set(curX,curY,gameWorld.brickWidth,gameWorld.brickHeight);
                    brick.setColor(brickColor.getHexColor(colorChar));
                    gameWorld.bricks.add(brick);
                    if(brick.isBreakable()){
                        breakableBrickCount++;
                    }
                }

                curX+=gameWorld.brickWidth;
            }
            curX=gameWorld.gameBounds.x;
            curY-=gameWorld.brickHeight;
        }
        addStarFlags();
    }

    private void addStarFlags(){
        // The i-th star goes on a random brick among the first (i+1) thirds, picked again until it
        // is a brick without a star. With 30 bricks the bounds are 10, 20 and 30. Fewer than 3
        // bricks get one star each.
        int portion=Math.max(gameWorld.bricks.size/3,1);

        for(int i=0;i<Math.min(3,gameWorld.bricks.size);i++){
            int rand;
            do{
                rand=random.nextInt(portion*i+portion);
            }while(gameWorld.bricks.get(rand).flagStar);
            gameWorld.bricks.get(rand).flagStar=true;
        }
    }

    public void load(int level){
        // Old bricks and items are cleared before generating, and the star count is reset to 3 to
        // match the three star flags (a level of under 3 bricks has fewer).
        gameWorld.bricks.clear();
        gameWorld.items.clear();
        remainingStar=3;

        generateBricks(getSource(level));
    }

    public void setBrickListener(Brick.BrickListener listener){
        this.brickListener=listener;
    }
}
