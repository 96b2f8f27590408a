package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

/** One tutorial step: a dimmed backdrop, an optional text box and gesture hint, and the caller's id. */
public class TutorialStep
{
	final Backdrop backdrop;
	final TextBox box;
	final GestureHint hint;
	private final int id;
	
	public TutorialStep(Backdrop backdrop, TextBox box, GestureHint hint, int id)
	{
		this.backdrop=backdrop;
		this.box=box;
		this.hint=hint;
		this.id=id;
	}
	
	public TutorialStep(Backdrop backdrop, TextBox box, int id)
	{
		this(backdrop,box,null,id);
	}
	
	public TutorialStep(Backdrop backdrop, int id)
	{
		this(backdrop,null,null,id);
	}
	
	public int getId()
	{
		return id;
	}
	
	void update()
	{
		if(hint!=null)
		{
			hint.update();
		}
	}
	
	void draw(Canvas c, Paint p)
	{
		backdrop.draw(c,p);
		box.draw(c,p);
		if(hint!=null)
		{
			hint.draw(c,p);
		}
	}
}
